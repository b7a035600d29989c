/*
 * Declares the privacy policy feature module with both a preference key and a module class name.
 */
package app.feature.modules

object PrivacyPolicyFeature : AppModule {
    override val name = "privacypolicy"
    override val prefKey = "pref_privacypolicy"
    override val moduleClassName: String = "com.calberio.feature.privacypolicy.koin.PrivacyPolicyModule"
}
