/*
 * Asks the started app's Koin for the SettingsEndpointProvider and checks provideCurrentEnv on the
 * app's named server addresses, on the environment resources' addresses and on an unlisted local
 * address. It also checks the keys of the map that provide builds from the resources. stopKoin
 * afterwards lets the next test's application start Koin again.
 */
package com.app.idfm.settings

import app.config3.MainApplication
import app.environment.ServerAddressRes
import com.`is`.android.R
import com.calberio.repository.core.util.Environments
import com.calberio.repository.core.util.SettingsEndpointProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The started app's endpoint provider: which back end each server address belongs to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class IdfmSettingsEndpointProviderTest {

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun recetteAndAqtAreQaThePreprodAddressIsPprodAndAnyOtherAddressFollowsTheAppsEnvironments() {
        val context = RuntimeEnvironment.getApplication()
        val provider = KoinJavaComponent.getKoin().get<SettingsEndpointProvider>()
        // Addresses come from string resources, so the expectations follow whatever those
        // resources hold.
        fun envOf(address: String) = provider.provideCurrentEnv(context, address)

        assertEquals(Environments.QA, envOf(context.getString(R.string.server_address_idfm_rec)))
        assertEquals(Environments.QA, envOf(context.getString(R.string.server_address_idfm_aqt)))
        assertEquals(Environments.PPROD, envOf(context.getString(R.string.server_address_idfm_pprod)))
        assertEquals(Environments.DEV, envOf(context.getString(ServerAddressRes.devServerAddress)))
        assertEquals(Environments.QA, envOf(context.getString(ServerAddressRes.qaServerAddress)))
        assertEquals(Environments.PPROD, envOf(context.getString(ServerAddressRes.preprodServerAddress)))
        // An address that matches none of the known ones maps to PROD.
        assertEquals(Environments.PROD, envOf("http://localhost:8089/"))
        // provide exposes exactly these three labels; the keys are compared as a set, so their
        // order does not matter.
        assertEquals(setOf("recette", "preprod vn", "aqt"), provider.provide(context.resources).keys)
    }
}
