// Missing class of the premium-screen presets, written from its caller (PremiumScreenCustomizer): the app's remote-configuration values.
package a0

object FirebaseConfig {
    /**
     * The id of the premium-screen preset the remote configuration picks (a number as text);
     * "0" until a fetched configuration sets it.
     */
    @JvmField
    var firebaseId: String = "0"
}
