package app.sav3

import app.config3.MainApplication
import app.obvotec.ObvoTecContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The after-sales screens' shared operation (the activity's SavOperationViewModel): the result an
 * after-sales screen posts reaches the screen that shows it once, and the flow's end is told once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavOperationJobTest {

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aPostedResultAndTheEndAreEachDeliveredOnce() {
        val viewModel = KoinJavaComponent.getKoin().get<SavOperationViewModel>()
        val result = ObvoTecContent(title = 1, message = 2)

        viewModel.postResult(result)
        viewModel.emitDone()

        val posted = viewModel.resultLiveData.value!!
        assertEquals(result, posted.getContentIfNotHandled())
        assertNull(posted.getContentIfNotHandled())
        assertEquals(Unit, viewModel.doneLiveData.value!!.getContentIfNotHandled())
    }
}
