package app.di30

import android.content.Context
import app.bootstrap.KoinModuleProvider
import app.bootstrap.KoinModules
import app.config3.appModule as startModule
import app.di14.detailModules
import app.di7.getAllModules
import app.feature.modules.AppModule
import app.feature.modules.ArAroundMeModule
import app.feature.modules.AuthenticationModule
import app.feature.modules.BaseSchedulesFeature
import app.feature.modules.BranchModule
import app.feature.modules.DashboardModule
import app.feature.modules.GoogleFeatures
import app.feature.modules.GuidingFeature
import app.feature.modules.HuaweiFeatures
import app.feature.modules.JalneTecFeature
import app.feature.modules.MaasFeature
import app.feature.modules.MaasProFeature
import app.feature.modules.MatomoFeature
import app.feature.modules.ModuleRegistry
import app.feature.modules.NotificationFeature
import app.feature.modules.OnBoardingFeature
import app.feature.modules.PaymentFeature
import app.feature.modules.PrivacyPolicyFeature
import app.feature.modules.QrCodeModule
import app.feature.modules.QuatevanFeature
import app.feature.modules.RenleraFeature
import app.feature.modules.RocketModule
import app.feature.modules.RouteModule
import app.feature.modules.SchedulesModule
import app.feature.modules.SeldeRenModule
import app.feature.modules.SolrarenModule2
import app.feature.modules.SqlCipherFeature
import app.feature.modules.StoreFeature
import app.feature.modules.UgapTicketingFeature
import app.feature.modules.UsefulLinksFeature
import app.feature.modules.WorldlineFeature
import app.feature.modules.isFeatureEnabled
import app.milevex.koin.IdfmKoinModule
import org.koin.core.module.Module
import app.di16.modules as routeModules
import app.di6.modules as authModules

object KoinModuleLoader {

  /**
   * Loaded on first access of this object; any reflection failure surfaces as an initializer
   * error.
   */
  val modules: List<Module> = loadModules("com.is.android.billetique.nfc.ugapdata.koin.UgapDataModules")

  /**
   * Every feature of the registry. A feature whose Koin modules live in their own class names
   * that class in moduleClassName; the class is loaded only while the feature is enabled.
   */
  val features: List<AppModule> = listOf(
    ArAroundMeModule,
    AuthenticationModule,
    BaseSchedulesFeature,
    BranchModule,
    DashboardModule,
    GuidingFeature,
    JalneTecFeature,
    MaasFeature,
    MaasProFeature,
    MatomoFeature,
    NotificationFeature,
    OnBoardingFeature,
    PaymentFeature,
    PrivacyPolicyFeature,
    QrCodeModule,
    QuatevanFeature,
    RenleraFeature,
    RocketModule,
    RouteModule,
    SchedulesModule,
    SchedulesModule.SchedulesDisruptionModule,
    SeldeRenModule,
    SolrarenModule2,
    SqlCipherFeature,
    StoreFeature,
    UgapTicketingFeature,
    UsefulLinksFeature,
    WorldlineFeature,
    IdfmKoinModule,
  ) + GoogleFeatures.features + HuaweiFeatures.features + ModuleRegistry.MODULES

  // Instantiates the named class by reflection and returns the Koin modules it exposes.
  fun loadModules(koinModuleProviderClassName: String): List<Module> {
    val c = Class.forName(koinModuleProviderClassName) as Class<KoinModuleProvider>
    return c.newInstance().koinModules()
  }

  /**
   * The module classes of the enabled features, in the order of [features]. A feature without
   * a module class adds nothing.
   */
  fun loadFeatureModules(context: Context): List<Module> =
    features
      .filter { context.isFeatureEnabled(it) }
      .mapNotNull { it.moduleClassName }
      .distinct()
      .flatMap { loadModules(it) }

  /**
   * The full module list handed to Koin at startup: the app module (activity provider, image
   * loader...), the program's own aggregators, the NFC data modules and the modules of every
   * enabled feature.
   */
  fun loadAllModules(context: Context): List<Module> =
    listOf(startModule) +
      KoinModules +
      authModules +
      routeModules +
      detailModules +
      getAllModules() +
      modules +
      loadFeatureModules(context)
}
