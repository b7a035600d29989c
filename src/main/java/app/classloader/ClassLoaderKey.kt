/*
 * Wraps a class loader as a key compared by loader identity through a weak reference; the hash is
 * fixed at construction, so it stays stable after collection.
 */
package app.classloader

import java.lang.ref.WeakReference

internal class ClassLoaderKey(classLoader: ClassLoader) {
    val loaderRef: WeakReference<ClassLoader> = WeakReference<ClassLoader>(classLoader)
    private val identityHash: Int

    var loader: ClassLoader? = classLoader
        set(loader) {
            field = loader
        }

    init {
        this.identityHash = System.identityHashCode(classLoader)
    }

    /**
     * Two cleared keys compare equal.
     */
    public override fun equals(other: Any?): Boolean =
        other is ClassLoaderKey &&
                loaderRef.get() === other.loaderRef.get()

    public override fun hashCode(): Int = identityHash

    override fun toString(): kotlin.String = loaderRef.get()?.toString() ?: "<null>"
}
