/*
 * Opens a MaaS provider link by handing the context, the action's provider id and its URL to the
 * repository.
 */
package app.action.handlers

import analytics2.NavigationBundle
import androidx.lifecycle.MutableLiveData
import app.maas.booking.MaasRepository
import app.action.Action
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

class MaasLinkHandler(
    private val maasRepository: MaasRepository,
) : ActionHandler<Action.FeatureKey.MaasLink> {
    override val actionFlow: KClass<Action.FeatureKey.MaasLink>
        get() = Action.FeatureKey.MaasLink::class

    override fun perform(
        action: Action.FeatureKey.MaasLink,
        coroutineScope: CoroutineScope,
        navigation: NavigationBundle,
        callContext: String?,
        loader: MutableLiveData<Boolean>?,
        successBlock: (suspend () -> Unit)?
    ) {
        // Nothing is launched in the coroutine scope and no loader is toggled; the success block
        // is never called here.
        maasRepository.openLink(navigation.context, action.providerId, action.url)
    }
}
