// Stand-in for the DexProtector/"dcc" native protection runtime (np.dcc.protect): nothing to unpack here.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {}

    public static void stub(int id) {}
}
