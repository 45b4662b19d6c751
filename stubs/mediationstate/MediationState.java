// Stand-in for the Pangle mediation state holder whose listener ProviderFactory.initialize reads.
package mediationstate;

public final class MediationState {
    public static Object listener;
}
