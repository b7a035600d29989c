/*
 * Descriptor for SeldeRenModule, pairing its name with the accessibility-infos preference key and
 * its module class name.
 */
package app.feature.modules

object SeldeRenModule : AppModule {
    const val NAME = "seldeRen"
    const val PREF_KEY = "pref_accessibility_infos"
    const val MODULE_CLASS_NAME = "com.calberio.selderen.SeldeRenModule"

    override val name: String = NAME
    override val prefKey = PREF_KEY
    override val moduleClassName = MODULE_CLASS_NAME
}
