/*
 * Starts MainApplication and checks that the PreferenceStore bound in its Koin is the very
 * TicketAlertPrefs instance. A write through one is therefore seen through the other. The stored
 * value starts at 1 and reads 4 after writeInt.
 */
package app.di30

import app.config3.MainApplication
import app.preferences.contract.PreferenceStore
import app.ticket.alert.TicketAlertPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The low-counter threshold that the validation notification worker reads as its PreferenceStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NfcCoreKoinModuleTest {

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theWorkersStoreIsTheTicketAlertPrefsAndKeepsTheThreshold() {
        val context = RuntimeEnvironment.getApplication()
        val koin = KoinJavaComponent.getKoin()
        val store = koin.get<PreferenceStore>()
        // assertSame requires one shared instance, not two equal ones.
        assertSame(koin.get<TicketAlertPrefs>(), store)

        assertEquals(1, store.readInt(context))
        store.writeInt(context, 4)
        // Reading back through a fresh koin.get shows the write reached the shared store.
        assertEquals(4, koin.get<TicketAlertPrefs>().readInt(context))
    }
}
