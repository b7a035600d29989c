/*
 * Binds two item-delegate interfaces, IRocketHubItemsDelegate and ILayoutItemsDelegate, to
 * concrete implementations as root-scope singletons, each built by a private creation function.
 * Each definition goes into a SingleInstanceFactory, is indexed under its interface type, and is
 * queued for eager creation when the module was declared created-at-start.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.app.idfm.maas.koin

import com.app.idfm.maas.ui.LayoutItemsIdfmDelegate
import com.app.idfm.maas.ui.RocketHubItemsIdfmDelegate
import com.calberio.core.feature.rocket.IRocketHubItemsDelegate
import com.calberio.repository.core.layouts.data.ILayoutItemsDelegate

import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Koin's module DSL written out by hand; it reaches Koin's published internal members.
internal object RocketModuleDefinition : Function1<Module, Unit> {
    override operator fun invoke(koinModule: Module) {
        // Indexed under the interface only, with no secondary types, so a get for the concrete
        // delegate class finds no definition.
        var instanceFactory = SingleInstanceFactory(BeanDefinition(named("_root_"), IRocketHubItemsDelegate::class, null, this::createRocketHubItemsDelegate, Kind.Singleton, emptyList()))
        var module = koinModule
        var factory = instanceFactory
        var bean = factory
        module.indexPrimaryType(bean)
        // Taken only when the module was declared created-at-start, in which case the delegate is
        // built during Koin startup.
        if (module._createdAtStart) {
            module.prepareForCreationAtStart(factory)
        }
        KoinDefinition(module, bean)
        var instanceFactory2 = SingleInstanceFactory(BeanDefinition(named("_root_"), ILayoutItemsDelegate::class, null, this::createLayoutItemsDelegate, Kind.Singleton, emptyList()))
        var module2 = koinModule
        var factory2 = instanceFactory2
        var bean2 = factory2
        module2.indexPrimaryType(bean2)
        if (module2._createdAtStart) {
            module2.prepareForCreationAtStart(factory2)
        }
        KoinDefinition(module2, bean2)
    }

    /**
     * Uses nothing from the scope or the parameters, so it cannot fail on a missing dependency.
     */
    private fun createRocketHubItemsDelegate(scope: Scope, params: ParametersHolder): IRocketHubItemsDelegate {
        return RocketHubItemsIdfmDelegate()
    }

    private fun createLayoutItemsDelegate(scope: Scope, params: ParametersHolder): ILayoutItemsDelegate {
        // androidContext() reads the Android Context given to Koin at startup and throws if none
        // was supplied. As a singleton this runs once, on first lookup or at startup.
        return LayoutItemsIdfmDelegate(scope.androidContext())
    }
}
