/*
 * Declares the payment feature module with no preference key, naming its module class.
 */
package app.feature.modules

object PaymentFeature : AppModule {
    override val name: String = "payment"
    override val prefKey: String? = null
    override val moduleClassName = "com.calberio.payment.koin.PaymentModules"
}
