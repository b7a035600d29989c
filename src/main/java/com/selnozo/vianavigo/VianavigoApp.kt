/*
 * Configures the application: on creation it initializes MyApp with itself and applies the app
 * theme.
 */
package com.selnozo.vianavigo

import app.config3.MainApplication
import di.AppModule
import app.di30.AppModules
import org.koin.core.module.Module
import setup.module
import app.resources4.StyleIds
import app.quatevan.QuatevanModule

class VianavigoApp : MainApplication() {

    override fun onCreate() {
        super.onCreate()
        MyApp.init(this)
        setTheme(StyleIds.appTheme)
    }

    /**
     * The dependency modules are the parent's list followed by five more, appended in this order.
     */
    override val modules: List<Module> get() = super
        .modules
        .plus(AppModule.module)
        .plus(AppModules.modules)
        .plus(injection.modules)
        .plus(QuatevanModule.module)
        .plus(module)

}
