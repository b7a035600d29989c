/*
 * Supplies a developer-settings row whose tap calls syncData on the connect repository. The call
 * runs in a new coroutine scope on the IO dispatcher, so the click returns at once.
 */
package app.devsettings

import app.core.result.CoroutinesDispatcherProvider
import app.listitems.ListItem
import app.preset.ui.ClickBinder
import app.services.contracts.ConnectRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearNlDataProvider(
    private val mobilityAccountRepository: ConnectRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : ClickBinder {

    override fun bindOnClick(onClick: (ListItem) -> Unit): ListItem {
        return ListItem.DefaultItem(
            "UGAP_SDK_Version",
            "Vider le cache des données NL+",
            action = this::onClearCacheClicked
        )
    }

    private fun onClearCacheClicked(item: ListItem.DefaultItem) {
        // No result or failure reaches the row, and onClick is never invoked.
        val scope = CoroutineScope(dispatcherProvider.io)
        scope.launch {
            mobilityAccountRepository.syncData()
        }
    }
}
