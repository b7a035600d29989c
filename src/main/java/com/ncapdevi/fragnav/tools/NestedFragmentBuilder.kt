/*
 * Collects fragment and container pairs and applies them as replace operations in one
 * FragmentManager transaction when build is called. Each fragment is tagged with its class name,
 * and the fragment methods return whatever the manager already holds under that tag in place of a
 * new instance.
 */
package com.ncapdevi.fragnav.tools

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

@NestedFragmentBuilderMarker
class NestedFragmentBuilder(val manager: FragmentManager, val commitNow: Boolean = false) {
    private val _frags = mutableListOf<Frags>()
    fun <T : Fragment> fragment(fragmentClass: KClass<out T>, @IdRes containerViewId: Int): T {
        // Using the class name as the tag means one fragment per class; a new instance is made by
        // reflection through the no-argument constructor only when none is found.
        val tag = fragmentClass.java.name
        @Suppress("UNCHECKED_CAST")
        val fragment: T = manager.findFragmentByTag(tag) as? T ?: fragmentClass.java.newInstance()
        _frags += Frags(fragment, containerViewId, tag)
        return fragment
    }

    fun <T : Fragment> fragment(fragment: T, @IdRes containerViewId: Int): T {
        val tag = fragment.javaClass.name
        @Suppress("UNCHECKED_CAST")
        val frag = manager.findFragmentByTag(tag) as? T ?: fragment
        _frags += Frags(frag, containerViewId, tag)
        return frag
    }

    fun build() {
        manager.beginTransaction().apply {
            _frags.forEach {
                replace(it.containerViewId, it.fragment, it.tag)
            }
            // commitNow applies the transaction synchronously; commit schedules it.
            if (commitNow) {
                commitNow()
            } else {
                commit()
            }
        }
    }

    private class Frags(val fragment: Fragment, val containerViewId: Int, val tag: String)
}
