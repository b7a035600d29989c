package com.`is`.android.billetique.nfc.domain

import app.config3.MainApplication
import com.`is`.android.billetique.nfc.dal.datasources.UgapLocalDataSource
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The last card write's details (GetOperationDetailsUseCase, as the ticketing back end module binds it): none before a
 * write, then the details the card repository saved for the last one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class GetOperationDetailsUseCaseJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theLastWriteDetailsAreThoseTheCardRepositorySaved() {
        val koin = KoinJavaComponent.getKoin()
        assertNull(koin.get<GetOperationDetailsUseCase>()())

        val written = StifOperationDetails("card-1", emptyList(), OperationStatus.DELIVERED)
        koin.get<UgapLocalDataSource>().saveOperationDetails(written)

        assertSame(written, koin.get<GetOperationDetailsUseCase>()())
    }
}
