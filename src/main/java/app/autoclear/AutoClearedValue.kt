/*
 * Keeps a fragment property's value only while the fragment's view exists. A value assigned
 * directly or built lazily by the initializer is tied to the view lifecycle as an observer, and
 * that lifecycle's destroy event drops it.
 */
package app.autoclear

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(private var initializer: (() -> T)? = null) : ReadWriteProperty<Fragment, T>, LifecycleObserver {
    private var value: T? = null
    private var cleared: Boolean = false

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val targetValue = this.value
        if (targetValue == null) {
            // With nothing stored, the initializer builds and caches the value; without an
            // initializer the read throws.
            val value = initializer?.takeIf { !cleared }?.let { initializer ->
                initializer().also {
                    this@AutoClearedValue.value = it
                    // With no view lifecycle yet, the value is cached without an observer, so
                    // destroy never clears it.
                    thisRef.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(this@AutoClearedValue)
                }
            }

            return value ?: throw IllegalStateException("Trying to call an auto-cleared value outside of the view lifecycle.")
        } else {
            return targetValue
        }
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // The fragment's view must exist here, since viewLifecycleOwner is read.
        thisRef.viewLifecycleOwner.lifecycle.removeObserver(this)
        this.value = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Afterwards the next read rebuilds through the initializer or throws.
        value = null
    }
}
