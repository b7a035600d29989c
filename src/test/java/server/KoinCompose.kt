package server

import androidx.compose.runtime.CompositionLocal
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.java.KoinJavaComponent

/**
 * koin-compose's locals default to the Koin of the first screen composed in this JVM: points them at
 * this test's started app, and returns what gives the previous defaults back (call it after the test,
 * so that a later test does not read this app's closed Koin). The restore first runs what the main looper has
 * due: Compose's main dispatcher waits for its posted dispatch, which the next test's reset would drop, and
 * then it would run nothing more in this JVM.
 */
@OptIn(KoinInternalApi::class)
fun pointKoinComposeAtThisApp(): () -> Unit {
    val koin = KoinJavaComponent.getKoin()
    val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
    val saved = holder.get(LocalKoinApplication) to holder.get(LocalKoinScope)
    val lazyHolder = Class.forName("androidx.compose.runtime.LazyValueHolder").getConstructor(Function0::class.java)
    holder.set(LocalKoinApplication, lazyHolder.newInstance({ koin }))
    holder.set(LocalKoinScope, lazyHolder.newInstance({ koin.scopeRegistry.rootScope }))
    return {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        holder.set(LocalKoinApplication, saved.first)
        holder.set(LocalKoinScope, saved.second)
    }
}
