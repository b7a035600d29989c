/*
 * Fragment property delegate holding a value tied to the fragment's view lifecycle. A read returns
 * the cached value or builds it from the optional initializer and caches it. The cache is dropped
 * when the view lifecycle reports ON_DESTROY, so a later read rebuilds it.
 */
package com.calberio.sdk.tools.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class AutoClearedValue<T : Any>(
    private var initializer: (() -> T)? = null,
) : ReadWriteProperty<Fragment, T>, LifecycleObserver {

    private var cachedValue: T? = null
    private var destroyed = false

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        // Lazily rebuilds the value from the initializer when it has been cleared
        return cachedValue ?: initializer?.takeUnless { destroyed }?.invoke()
            ?.also {
                cachedValue = it
                thisRef.viewLifecycleOwnerLiveData.value?.lifecycle?.addObserver(this)
            }
            ?: throw IllegalStateException("Trying to call an auto-cleared value outside of the view lifecycle.")
    }

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        // viewLifecycleOwner throws when the fragment has no view, so assignment only works while
        // a view exists.
        thisRef.viewLifecycleOwner.lifecycle.removeObserver(this)
        cachedValue = value
        thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        cachedValue = null
    }
}
