package com.app.idfm.maas.koin

import android.app.Application
import android.content.res.Configuration
import com.app.idfm.maas.domain.IdfmGetCarsVehicleUseCase
import com.app.idfm.maas.ui.IdfmVehicleDelegateProvider
import com.calberio.core.util.dialog.PaulAlerts
import com.calberio.design.compose.ui.ThemeDelegate
import com.calberio.feature.interop.maas.domain.GetCarsVehicleUseCase
import com.calberio.feature.interop.maas.ui.CarVehicleDelegateProvider
import com.calberio.menu.menu.domain.MenuItemHandler
import org.koin.dsl.module

internal val core = module {

    single<ThemeDelegate> {
        object : ThemeDelegate {
            override fun isInDarkMode(application: Application): Boolean {
                val appResources = application.resources
                // Only the night bits of uiMode matter; the mask drops the UI type bits packed
                // into the same int.
                return when (appResources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_YES -> true

                    Configuration.UI_MODE_NIGHT_NO -> false

                    // An undefined night mode is treated as light.
                    Configuration.UI_MODE_NIGHT_UNDEFINED -> false

                    // Will never happen
                    else -> false
                }
            }
        }
    }

    // One shared instance for the whole graph.
    single<PaulAlerts> {
        PaulAlertsDelegate()
    }

    single<MenuItemHandler> {
        clientMenuService()
    }

    // A factory, so each injection gets a new use case; both arguments resolve from the graph.
    factory<GetCarsVehicleUseCase> {
        IdfmGetCarsVehicleUseCase(get(), get())
    }

    factory<CarVehicleDelegateProvider> {
        IdfmVehicleDelegateProvider()
    }
}
