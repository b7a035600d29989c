package sav.items

import android.content.Context
import app.sav2.SavItem
import app.sav2.Token
import com.`is`.android.R

/**
 * Loads the after-sales menu of one support (phone, pass or watch) from that support's string
 * array: each array entry is one section, its comma-separated keys the section's items in order.
 * A key the mapper does not know is left out, and so is a section that ends up empty.
 */
class GetSavItemsUseCase(private val context: Context) {

    fun <T : SavItem> loadItemsByCategory(
        category: Token.ZetaToken,
        mapCategoryToType: (String) -> T?,
    ): List<List<T>> {
        val arrayId = when (category) {
            Token.Phone -> R.array.sav_phone_items
            Token.Pass -> R.array.sav_pass_items
            Token.Watch -> R.array.sav_watch_items
        }
        return context.resources.getStringArray(arrayId)
            .map { section -> section.split(',').mapNotNull { mapCategoryToType(it.trim()) } }
            .filter { it.isNotEmpty() }
    }
}
