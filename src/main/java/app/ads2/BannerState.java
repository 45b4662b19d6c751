package app.ads2;

/** The same banner state as {@link adState.BannerState}, under the package name some callers use. */
public class BannerState extends adState.BannerState {
    private BannerState() {}
}
