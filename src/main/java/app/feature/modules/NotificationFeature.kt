/*
 * Declares the notification feature module with no preference key, naming its module class.
 */
package app.feature.modules

object NotificationFeature : AppModule {
    override val name: String = "notification"
    override val prefKey: String? = null
    override val moduleClassName = "com.calberio.notification.NotificationModules"
}
