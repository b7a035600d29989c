package app.config3

import android.content.Context
import app.action.binding.actionHandlersModule
import app.action.binding.maasActionHandlersModule
import app.action.binding.navigationActionHandlersModule
import app.action.binding.pendingActionHandlersModule
import albevex.di.albeVexModule
import app.alerting.alertingModule
import app.analytics.di.analyticsModule
import app.aroundme.di.aroundMeModule
import app.authentication.di.authenticationModule
import app.bootstrap.appModule as bootstrapModule
import app.core.di.appModule as layoutsModule
import app.dashboard.appModule as dashboardModule
import app.di.appModule as prilaRelModule
import app.di.favorites.disruptionsBoardsModule
import app.di.instant.instantModule
import app.di.modules.repositoryModules
import app.di.user.UserModule
import app.di13.createSettingsModule
import app.di13.settingsModule
import app.di13.iaModule
import app.ia2.IAServiceFactory
import app.di13.createAccountModule
import app.di13.lorviLinModule
import app.di15.coreModule as menuModule
import app.di15.bookingsModule
import app.di15.networkModule as enterpriseSupportModule
import app.di15.uiModule as partnerServicesModule
import app.di17.appModule as userModule
import app.di2.AppModules.appModule as pushModule
import app.di20.networkModule as brandZonesModule
import app.di22.appModule as homeMapModule
import app.di22.homeModule
import app.di22.proximityModule
import app.di24.appModule as ticketingEnvironmentsModule
import app.di24.module as ticketingBackEndModule
import app.di24.sisModule
import app.di25.module as bottomMenuModule
import app.di30.NfcCoreKoinModule
import app.di30.contextModules
import app.di4.apiModule
import app.di5.betaSettingsModule
import app.di6.coreModules
import app.di6.loginModule
import app.di6.modules as tokenStoreModules
import app.di8.dataModule
import app.di3.module as nextDeparturesModule
import app.environment.environmentModule
import app.bootstrap.KoinModuleProvider
import app.feature.modules.AppModule
import app.feature.modules.AuthenticationModule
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
import app.feature.modules.PaymentFeature
import app.feature.modules.PrivacyPolicyFeature
import app.feature.modules.QrCodeModule
import app.feature.modules.QuatevanFeature
import app.feature.modules.RenleraFeature
import app.feature.modules.RouteModule
import app.feature.modules.SchedulesModule
import app.feature.modules.SeldeRenModule
import app.feature.modules.SolrarenModule2
import app.feature.modules.SqlCipherFeature
import app.feature.modules.StoreFeature
import app.feature.modules.UgapTicketingFeature
import app.feature.modules.UsefulLinksFeature
import app.feature.modules.WorldlineFeature
import app.feature.modules.ArAroundMeModule
import app.feature.modules.isFeatureEnabled
import app.milevex.koin.IdfmKoinModule
import app.favorites.di.favoritesModule
import app.journey.di.journeyModule
import app.main.appModule as mainActivityModule
import app.modules.coreModule as searchHistoryModule
import app.modules.refreshModule as searchHistoryRefreshModule
import app.modules.storageModule as searchHistoryStorageModule
import app.modules.viewModelModule as placeSearchModule
import app.personalinfo.di.personalInfoModule
import app.place.di.placeModule
import app.resources.ids.LorviLinModule
import app.searchplace.di.SearchPlaceModule
import com.`is`.android.billetique.nfc.koin.idfmPrilaRelModule
import com.`is`.android.logger.koin.jobModule
import com.`is`.android.stif.authentication.koin.stifAuthenticationModule
import com.app.idfm.feature.myspace.koin.mySpaceModule
import com.app.idfm.flextime.flextimeModule
import com.app.idfm.home.koin.idfmHomeLightModule
import com.app.idfm.repository.koin.idfmRepositoryModule
import com.app.idfm.settings.idfmSettingsModule
import com.calberio.design.compose.ui.designModule
import com.calberio.sdktagmanager.sdkTagManagerModule
import feature.userinfo.di.userInfoModule
import obvobex.obvoBexModule
import org.koin.core.module.Module
import progress.progressModule
import cardcontent.cardContentModule
import schedules.di.schedulesModule
import selderen.favoritesModule as selderenFavoritesModule
import settings.SettingsFactory

object KoinModuleLoader {

  /**
   * The module list handed to Koin at startup (MainApplication.getModules): the Instant base
   * URLs and services, the design system's view models, then the application's own bindings
   * (image loader, activity provider), the server actions' handlers (the MaaS bookings' among them) and the tracker that runs them,
   * then the main activity's own (its view model, start flow and startup use cases), the app-wide
   * bindings (preferences, resources, dispatchers, fragment factory, location, WorkManager), the
   * network manager and transport data with the sign-in configuration, the token store, the sign-in
   * client and the server environments, the analytics tracker, the lines' status, the signed-in user's sources, the schedule navigators and
   * the bottom menu, the trip search, the signed-in user's repository, the personal space, the favourites (local store, sync, points of mobility), the
   * remote feature flags, the flextime trips, the schedules (service, line search, recent stop areas), the
   * signed-in user's profile and consents, the push topics, the place search, the brands' zones,
   * the ticket alert preferences, the ticketing notification settings, the bus disruptions search and the
   * ticketing back ends' environments (SIS, SIG, SAV, card SDK) chosen from the server address setting,
   * the around-me data (places, map options), the traffic boards, the analytics tag manager, the settings
   * (personal info, photo), the AI options (di13 DefaultSettingsModule: the AI options screen's view model and switches), the useful links sheet (di13 AccountModule), the SIS clients and services, the extra server addresses of the developer settings (their environments), the beta settings and
   * the ticketing back end (BilletiqueModuleKt: card repository, companion session, SIS repositories, loggers), the places' details
   * (stop areas, stop points and the other kinds of place, DepartureRepository), the place search's recent places and
   * its screens' view models (app.modules), the multi-step flows' progress controllers and the card
   * content screen's view model, the layouts (layout items, journey options, help links) and the menu's routes
   * (ConfigProvider), dialogs and browser rules (di15's coreModule), the partner services screen's view model with the idfm layout
   * mapper (di15's uiModule: its NetworkResponseMapper, loaded after layoutsModule, replaces DefaultLayoutMapper and adds the operators' cards),
   * and the home (app.di22: the home map's and home screen's view models, the around-me marker layer, list and detail
   * binders, the home's deep-link routers and widgets),
   * and the MaaS bookings list's view model, use cases and pagers (di15's bookingsModule), the enterprise support screens'
   * view models, use cases and user service (di15's networkModule), the favourites' sync over the
   * server's last update, which the account swap resets (idfmRepositoryModule: it replaces favoritesModule's FavoritePreferencesStore), and the modules of
   * the enabled features ([featureModules]: in this build google_commonservices, whose CommonServicesModule hands
   * on the Play services layer, batch_core, solraren and route, whose RouteModule binds the route screen and its road map).
   */
  fun loadAllModules(context: Context): List<Module> =
    listOf(
      instantModule, designModule, appModule, actionHandlersModule, maasActionHandlersModule, navigationActionHandlersModule,
      pendingActionHandlersModule,
      repositoryModules, mainActivityModule
    ) + bootstrapModule + app.bootstrap.KoinModules + tokenStoreModules + loginModule + environmentModule + analyticsModule + obvoBexModule + userModule + dashboardModule +
      bottomMenuModule + journeyModule + authenticationModule + mySpaceModule + favoritesModule +
      personalInfoModule + flextimeModule + schedulesModule + userInfoModule + pushModule +
      SearchPlaceModule.declareModules + brandZonesModule + NfcCoreKoinModule.module + UserModule.module +
      idfmPrilaRelModule + jobModule +
      createSettingsModule() + SettingsFactory().settingsModule() + IAServiceFactory().iaModule() + createAccountModule() + LorviLinModule().lorviLinModule() + prilaRelModule +
      coreModules + alertingModule +
      dataModule + ticketingEnvironmentsModule +
      aroundMeModule +
      disruptionsBoardsModule + sdkTagManagerModule +
      sisModule + apiModule + idfmSettingsModule + betaSettingsModule + ticketingBackEndModule +
      stifAuthenticationModule + placeModule +
      searchHistoryModule + searchHistoryRefreshModule + searchHistoryStorageModule + placeSearchModule +
      nextDeparturesModule +
      contextModules +
      selderenFavoritesModule +
      albeVexModule +
      idfmHomeLightModule + progressModule + cardContentModule + layoutsModule + menuModule + partnerServicesModule +
      homeMapModule + homeModule + proximityModule +
      bookingsModule + enterpriseSupportModule +
      idfmRepositoryModule +
      featureModules(context)

  /** The feature registry's entries that name a module class (app.feature.modules and the flavour's own). */
  private val featureRegistry: List<AppModule> =
    GoogleFeatures.features.toList() + HuaweiFeatures.features + ModuleRegistry.MODULES + listOf(
      SchedulesModule, SchedulesModule.SchedulesDisruptionModule, DashboardModule, RouteModule, AuthenticationModule,
      BranchModule, ArAroundMeModule, SeldeRenModule, QrCodeModule, SolrarenModule2, MatomoFeature, NotificationFeature,
      PaymentFeature, StoreFeature, MaasFeature, MaasProFeature, JalneTecFeature, RenleraFeature, WorldlineFeature,
      UgapTicketingFeature, UsefulLinksFeature, GuidingFeature, QuatevanFeature, SqlCipherFeature, PrivacyPolicyFeature,
      IdfmKoinModule
    )

  /**
   * The modules of each enabled feature ([isFeatureEnabled]) whose module class is in the app, loaded by
   * reflection: the class is a [KoinModuleProvider]. A feature that is off, or whose class is absent, adds none.
   */
  fun featureModules(context: Context, features: List<AppModule> = featureRegistry): List<Module> =
    features.filter { it.moduleClassName != null && context.isFeatureEnabled(it) }
      .mapNotNull { feature -> runCatching { Class.forName(feature.moduleClassName!!) }.getOrNull() }
      .flatMap { (it.getDeclaredConstructor().newInstance() as KoinModuleProvider).koinModules() }
}
