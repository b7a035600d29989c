package actionhandling

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.action.Action
import app.di18.ActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KClass

/**
 * A handler that runs one kind of [Action] through [dispatch]; [actionFlow] is the class of the
 * actions it runs. The action tracker reaches it as an [ActionHandler].
 */
interface ActionDispatcher<T : Action> : ActionHandler<T> {
    val actionFlow: KClass<out T>

    override val actionClass: KClass<out T>
        get() = actionFlow

    fun dispatch(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    )

    override fun runAction(
        action: T,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) = dispatch(action, coroutineScope, navigation, callContext, loader, successBlock)
}
