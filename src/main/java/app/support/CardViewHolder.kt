/*
 * RecyclerView holder for a guideline card; applyRoundedOutline clips the content layout to a
 * rounded-rectangle outline sized from 6 dp converted for screen density.
 */
package app.support

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding5.GuidelineCardBinding
import app.util.dpToPx
import hint.RoundedOutlineProviders

internal class CardViewHolder(
    private val binding: GuidelineCardBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun applyRoundedOutline() {
        binding.contentLayout.apply {
            // Clipping is required; the outline provider alone only shapes shadows.
            clipToOutline = true

            val context = binding.root.context

            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(context.dpToPx(6))
        }
    }
}
