package com.calberio.route.koin

import app.bootstrap.KoinModuleProvider
import app.journey.di.declareRouteSettingsModule
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The route feature's modules (the feature registry's app.feature.modules.RouteModule, on through
 * instant_app_id_feature_route): the route screen, its trip settings and avoid sheets, and the road map it opens.
 */
class RouteModule : KoinModuleProvider {
    override fun koinModules(): List<Module> = listOf(module { declareRouteSettingsModule(this) })
}
