/*
 * Contract for a feature module: name, optional preference key, optional module class name.
 */
package app.feature.modules

interface AppModule {
    val name: String
    val prefKey: String?
    val moduleClassName: String?
    val isEnabledByDefault: Boolean
        get() = false
}
