package com.`is`.android.billetique.nfc.watch.ui.content

import app.config3.MainApplication
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.reading.card.strategy.CardContent
import com.`is`.android.billetique.nfc.models.operations.PendingOperation
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.billetique.nfc.watch.ui.content.states.WatchContentState
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The watch's tickets (the watch content view model as the ticketing module binds it): the watch is
 * read after its pending operations are looked up, and a failed read shows the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WatchContentJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The paired watch: [read] is what reading it gives; it has one pending sale. */
    private fun watch(read: Result<CardContent>): WatchContentViewModel {
        val watch = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WatchDelegate::class.java)) { _, method, _ ->
            when (method.name) {
                "getPendingWatch" -> Result.Success(PendingOperation("op-1", listOf(PendingType.Sale)))
                "startReadingWatch" -> read
                else -> null
            }
        } as WatchDelegate
        loadKoinModules(module { single { watch } })
        return KoinJavaComponent.getKoin().get()
    }

    private fun WatchContentViewModel.settledState(): WatchContentState {
        val deadline = System.currentTimeMillis() + 5_000
        while (state.value == WatchContentState.Loading && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return state.value
    }

    @Test
    fun aWatchWithoutTicketsShowsItsPendingOperation() {
        assertEquals(WatchContentState.Data.Empty(hasPendingOperation = true), watch(Result.Success(CardContent())).settledState())
    }

    @Test
    fun aFailedReadShowsTheError() {
        assertEquals(WatchContentState.Error, watch(Result.Error(IllegalStateException("watch out of reach"))).settledState())
    }
}
