package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import app.config3.MainApplication
import java.lang.reflect.Proxy
import nl.dortazo.LanlaLinDelegate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The IBAN form's checks (the add-payment-mean view model as the ticketing module binds it): a
 * blank name or IBAN, a country outside SEPA and a failed mod-97 check are refused before any
 * request; a valid IBAN is sent, and with no connected user the request fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OldAddPaymentViewModelTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun viewModel(): OldAddPaymentViewModel {
        val koin = KoinJavaComponent.getKoin()
        if (runCatching { koin.get<LanlaLinDelegate>() }.isFailure) {
            // The subscription steps' delegate, when no module binds it yet: the IBAN checks never call it.
            val delegate = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LanlaLinDelegate::class.java)) { _, _, _ -> null }
            loadKoinModules(module { single { delegate as LanlaLinDelegate } })
        }
        return koin.get()
    }

    private fun OldAddPaymentViewModel.refusal(name: String, iban: String): IbanError? {
        signPayment(name, iban)
        return errors.value?.getContentIfNotHandled()
    }

    @Test
    fun blankFieldsForeignCountriesAndBadChecksumsAreRefused() {
        val form = viewModel()
        assertEquals(IbanError.NAME_BLANK, form.refusal("", "FR1420041010050500013M02606"))
        assertEquals(IbanError.IBAN_BLANK, form.refusal("Ada", "FR"))
        assertEquals(IbanError.IBAN_NOT_SEPA, form.refusal("Ada", "US64SVBKUS6S3300958879"))
        assertEquals(IbanError.IBAN_INVALID, form.refusal("Ada", "FR1420041010050500013M02607"))
    }

    @Test
    fun aValidIbanIsSentAndFailsWithoutAConnectedUser() {
        val form = viewModel()
        assertNull(form.refusal("Ada", "FR14 2004 1010 0505 0001 3M02 606"))
        val until = System.currentTimeMillis() + 10_000
        while (form.signError.value == null && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertNotNull(form.signError.value)
        assertNull(form.signedPayment.value)
    }
}
