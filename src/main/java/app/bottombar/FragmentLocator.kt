/*
 * Contract for a nullable lookup of a fragment, typed by the requested class.
 */
package app.bottombar

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

interface FragmentLocator {
    fun <T : Fragment> findFragment(clazz: KClass<T>): T?
}
