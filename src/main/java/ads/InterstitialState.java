package ads;

/** The same interstitial state and show methods as {@link adState.InterstitialState}, under the package name some callers use. */
public class InterstitialState extends adState.InterstitialState {
    private InterstitialState() {}
}
