/*
 * Registers a Koin factory that builds a BarcodeScanningViewModel on each request. The module
 * lambda hands the Module to defineModule, which wraps createRouteViewModel in a factory bean
 * definition and indexes it under the view model type. Callers must pass two parameters in order:
 * a String that selects the QrCodeHandler, then a Parcelable that goes straight to the view model.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package app.di.navigation

import android.os.Parcelable
import barcode.BarcodeScanningViewModel
import app.qrcode.QrCodeHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.scope.Scope
import org.koin.core.module.Module
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named

object NavigationModule {
    val module: Module = org.koin.dsl.module(
        false,
        { module -> defineModule(module) }
    )

    fun defineModule(module: Module) {
        // A factory definition returns a new view model on every lookup instead of one shared
        // instance.
        val factory = org.koin.core.instance.FactoryInstanceFactory(
            BeanDefinition(
                named("_root_"),
                BarcodeScanningViewModel::class,
                null,
                { scope: Scope, parameters: ParametersHolder -> createRouteViewModel(scope, parameters) },
                Kind.Factory,
                emptyList()
            )
        )
        module.indexPrimaryType(factory)
        KoinDefinition(module, factory)
    }

    fun createRouteViewModel(scope: Scope, parameters: ParametersHolder): BarcodeScanningViewModel {
        // Parameters are read by position, so index 0 must be the String and index 1 the
        // Parcelable. Any other order fails the cast.
        val name = parameters.elementAt(0, String::class) as String
        val intent = parameters.elementAt(1, Parcelable::class) as Parcelable
        val context = scope.androidContext()
        // The String parameter, wrapped by StringQualifier, goes into the lookup, so it chooses which
        // QrCodeHandler is returned.
        val qrCodeHandler = scope.getOrNull(
            QrCodeHandler::class,
            StringQualifier(name),
            null
        ) as QrCodeHandler
        return BarcodeScanningViewModel(context, qrCodeHandler, intent)
    }
}
