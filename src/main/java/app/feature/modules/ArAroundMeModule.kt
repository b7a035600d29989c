/*
 * Descriptor for ArAroundMeModule. Its name, preference key and fully qualified module class name
 * are all fixed constants.
 */
package app.feature.modules

object ArAroundMeModule : AppModule {
    const val NAME = "around_me_ar"
    const val PREF_KEY = "around_me_augmented_reality"
    const val MODULE_CLASS_NAME = "com.calberio.pribevio.araroundme.koin.ArAroundMeModule"

    override val name: String = NAME
    override val prefKey: String = PREF_KEY
    override val moduleClassName = MODULE_CLASS_NAME
}
