/*
 * Builds the grouped support items once at construction and starts a coroutine that fetches a card
 * id into state. It exposes the session members of the WatchCompanionSession it delegates to.
 * Declaration order decides initialization: supportNumber and groupItems are set before the init
 * block runs, and pendingRequest there comes from the delegate.
 */
package sav.home

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nfc.ugapdomain.usecases.CardIdUseCase
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.resources3.ArrayIds
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import design.compose.common.AppIconRes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.sav2.GalriTiaItem
import app.sav2.Token
import app.sav2.findCategory
import app.resources4.DrawableIds as DrawableIds4

class GalriTiaViewModel(
    context: Context,
    private val getCardId: CardIdUseCase,
    delegate: WatchCompanionSession,
    val openBrowser: LinkOpener,
) : ViewModel(), WatchCompanionSession by delegate {

    private val supportNumber = mutableStateOf("")

    internal val groupItems: ImmutableList<GalriTiaItems> = loadGroupItems(context)
    fun getGroupItems() = groupItems

    init {
        viewModelScope.launch {
            // getCardId suspends inside viewModelScope, so it is cancelled when the ViewModel is
            // cleared and may finish after construction.
            val cardId: String = getCardId.getCardId(pendingRequest.type)
            storeSupportNumber(cardId)
        }
    }

    /**
     * Maps each shown token to its title and icon. LostItems is the only one that also sets
     * rightIcon.
     */
    private fun Token.BaseToken.toSupportItem(): GalriTiaItem = when (this) {
        Token.ContactForm -> GalriTiaItem(ResourceIds2.tokenATitle, this, icon = DrawableIds.tokenAIcon)

        Token.LostItems -> GalriTiaItem(
            ResourceIds2.tokenOTitle,
            this,
            icon = DrawableIds.tokenOIcon,
            rightIcon = DrawableIds4.tokenOExtraIcon,
        )

        Token.Ticketing -> GalriTiaItem(ResourceIds2.tokenK0Title, this, icon = DrawableIds.tokenK0Icon)

        Token.UserAccount -> GalriTiaItem(ResourceIds2.tokenJ0Title, this, icon = AppIconRes.tokenJ0Icon)
        Token.ContactMsp -> GalriTiaItem(ResourceIds2.tokenSTitle, this, icon = DrawableIds.tokenSIcon)
    }


    /**
     * Reads a string array of names and keeps only those that findCategory resolves, in array
     * order. Unresolved names are dropped silently. For example, names [a, b] where only b
     * resolves yield one item.
     */
    fun loadGroupItems(context: Context): ImmutableList<GalriTiaItems> {
        val favoriteNames = context.resources.getStringArray(ArrayIds.arraySlot2)

        val favorites: List<GalriTiaItem> = buildList {
            favoriteNames.forEach { name ->
                name.findCategory()?.let { token -> add(token.toSupportItem()) }
            }
        }

        // The shown branch keys each CoreDemandToken item as "GalriTiaCoreDemand". groupBy keeps
        // first-appearance order of keys and items.
        val grouped: Map<String, List<GalriTiaItem>> = favorites.groupBy {
            when (it.category) {
                is Token.CoreDemandToken -> "GalriTiaCoreDemand"
            }
        }

        // Each key becomes a titled group. mapNotNull discards any key not listed.
        val groups: List<GalriTiaItems> = grouped.mapNotNull { (groupName, items) ->
            when (groupName) {
                "GalriTiaMyDemand"   -> GalriTiaItems(ResourceIds2.galriTiaMyDemandTitle, items.toImmutableList())
                "GalriTiaCoreDemand" -> GalriTiaItems(ResourceIds2.galriTiaCoreDemandTitle, items.toImmutableList())
                else -> null
            }
        }

        return groups.toImmutableList()
    }

    private fun storeSupportNumber(s: String) {
        supportNumber.value = s
    }

    companion object {}
}
