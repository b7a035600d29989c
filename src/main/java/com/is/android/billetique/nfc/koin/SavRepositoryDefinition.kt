/*
 * Builds SavRepository for Koin by passing five scope-resolved values and one string resource as
 * positional constructor arguments.
 */
package com.`is`.android.billetique.nfc.koin

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.repositories.SavRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SavRepositoryDefinition : Function2<Scope, ParametersHolder, SavRepository> {
    /**
     * Each argument is matched to the constructor by position. The last one, the sav_app_name
     * string, is read from the Android context's resources, so Koin must have been started with an
     * Android context.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SavRepository = SavRepository(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.androidContext().resources.getString(R.string.sav_app_name)
    )
}
