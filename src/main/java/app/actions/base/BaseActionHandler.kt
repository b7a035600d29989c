package app.actions.base

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

/**
 * A handler of one kind of server-driven [Action]: [actionFlow] is the class of the actions it runs,
 * [perform] runs one of them.
 */
interface BaseActionHandler<T : Action> {
    val actionFlow: KClass<out T>

    fun perform(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    )
}
