/*
 * Builds the Koin ViewModelProvider.Factory for TodSearchViewModel only when the function is
 * invoked. At that moment the owner supplier is called for its store owner and state registry,
 * which join the qualifier, state bundle supplier and parameters in a ViewModelParameter that the
 * scope turns into a factory.
 */
package com.calberio.tod.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class ViewModelFactoryProvider(
    private val owner: () -> ViewModelOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val state: (() -> Bundle)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Calling the supplier here defers reading the owner until a factory is requested.
        val owner = owner()
        return scope.pickFactory(
            ViewModelParameter(
                TodSearchViewModel::class,
                qualifier,
                state,
                parameters,
                owner.storeOwner,
                owner.stateRegistry
            )
        )
    }
}
