/*
 * Checks that observeEvent hands an Event's content to observers only until it has been handled,
 * while peekContent still reads it afterwards.
 */
package app.core.result

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventTest {

    private class Owner : LifecycleOwner {
        /**
         * The owner is resumed from the start, so LiveData delivers to its observers right away.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun anEventReachesItsObserversOnceOnly() {
        val toast = MutableLiveData<Event<Int>>()
        val seen = mutableListOf<Int>()

        toast.observeEvent(Owner()) { seen += it }
        toast.value = Event(7)
        // A screen that observes again (after a rotation) gets no replay of the handled event.
        toast.observeEvent(Owner()) { seen += it }

        assertEquals(listOf(7), seen)
        // peekContent returns the content whether or not it was handled, so the value still reads
        // 7.
        assertEquals(7, toast.value!!.peekContent())
    }
}
