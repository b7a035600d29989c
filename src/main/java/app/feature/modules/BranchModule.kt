/*
 * Descriptor for the branch module, with fixed name, preference key and module class name
 * constants.
 */
package app.feature.modules

object BranchModule : AppModule {
    const val NAME = "branch"
    const val PREF_KEY = "pref_branch"
    const val MODULE_CLASS_NAME = "com.calberio.branch.koin.BranchModule"

    override val name: String = NAME
    override val prefKey = PREF_KEY
    override val moduleClassName = MODULE_CLASS_NAME
}
