package app.di18

import app.action.Action
import androidx.lifecycle.MutableLiveData
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import analytics2.NavigationBundle

/**
 * actionClass names the Action subtype this handler runs, and runAction takes that same type T.
 * callContext, loader and successBlock are null where the caller has none (a shortcut, a scan).
 */
interface ActionHandler<T : Action> {
    val actionClass: KClass<out T>

    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun runAction(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    )
}
