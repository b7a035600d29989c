/*
 * Declares a source of item detail entries loaded with an Android Context.
 */
package app.contextitems

import android.content.Context
import app.placedetail.ItemDetailInfo

interface ContextItemsProvider {

    fun loadItems(context: Context): List<ItemDetailInfo>
}
