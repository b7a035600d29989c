package app.actions.base

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action
import app.di18.ActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

/**
 * A handler of one kind of server-driven [Action]: [actionFlow] is the class of the actions it runs,
 * [perform] runs one of them. The action tracker reaches it as an [ActionHandler].
 */
interface BaseActionHandler<T : Action> : ActionHandler<T> {
    val actionFlow: KClass<out T>

    override val actionClass: KClass<out T>
        get() = actionFlow

    fun perform(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    )

    override fun runAction(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?,
    ) = perform(action, coroutineScope, navigation, callContext, loader, successBlock)
}
