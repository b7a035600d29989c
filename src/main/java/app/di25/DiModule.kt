/*
 * Declares a Koin module holding one shared BottomMenuLoader built from application resources.
 */
package app.di25

import app.menu.BottomMenuLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
        single { BottomMenuLoader(androidContext().resources) }
    }
