package delegates

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

/** Provides a lazily computed value for each property it is delegated to. */
interface LazyPropertyProvider<T> {
    operator fun provideDelegate(reference: Any?, property: KProperty<*>): Lazy<T>
}

/**
 * The fragment argument stored under [key], or under the property name, read on first access.
 * A nullable T reads null from a fragment without arguments; a non-null T throws instead.
 */
inline fun <reified T> argument(key: String? = null): LazyPropertyProvider<T> =
    object : LazyPropertyProvider<T> {
        override fun provideDelegate(reference: Any?, property: KProperty<*>): Lazy<T> = lazy {
            val arguments = if (typeOf<T>().isMarkedNullable) {
                (reference as Fragment).arguments
            } else {
                (reference as Fragment).arguments
                    ?: throw IllegalStateException("No arguments given to the fragment")
            }
            @Suppress("DEPRECATION")
            arguments?.get(key ?: property.name) as T
        }
    }
