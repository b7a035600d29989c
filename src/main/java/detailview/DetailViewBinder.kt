/*
 * Builds plain Android views for the rows of a detail card in code, with no layout files. addItems
 * picks a builder by the row's sealed type, and the builders share small helpers for
 * LinearLayouts, bold titles and images. Texts are resolved against the inflater's context. A
 * colour comes from its resource id when one is set, else from its hex string.
 */
package detailview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.color.ColorValue
import app.util.bulletList
import app.util.dpToPx
import app.util.parseColorOrDefault
import org.apmem.tools.layouts.FlowLayout

/**
 * Shows the rows of a detail card ([DetailViewInfo.dalveZo]) in its flow layout: one view per
 * row, in list order. Rows already in the layout stay, so callers clear it before a rebind.
 */
object DetailViewBinder {

    /**
     * The when over DetailItem is an exhaustive expression, so a new row type will not compile
     * until it gets a builder here.
     */
    fun addItems(items: List<DetailViewInfo.DetailItem>, flowLayout: FlowLayout, inflater: LayoutInflater) {
        val context = inflater.context
        items.forEachIndexed { index, item ->
            val view = when (item) {
                is DetailViewInfo.DetailItem.DefaultItem -> defaultRow(context, item)
                is DetailViewInfo.DetailItem.BulletList -> bulletRow(context, item)
                is DetailViewInfo.DetailItem.ImagesItem -> imagesRow(context, item)
                is DetailViewInfo.DetailItem.FullWidthItem -> fullWidthRow(context, item)
            }
            // Rows sit side by side with 32dp between them (none after the last) and 8dp above and below.
            val end = if (index == items.lastIndex) 0 else context.dpToPx(32f)
            val vertical = context.dpToPx(8f)
            view.setPadding(0, vertical, end, vertical)
            // For three rows the end paddings are 32dp, 32dp and 0. Each view is appended, so the
            // rows keep list order in the flow layout.
            flowLayout.addView(view)
        }
    }

    /** Title over value, or side by side when the row is horizontal; the image leads the value. */
    private fun defaultRow(context: Context, item: DetailViewInfo.DetailItem.DefaultItem): View =
        column(context, if (item.horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL).apply {
            addView(title(context, item.title.resolve(context)))
            // The value row is horizontal even when the item is vertical, so the optional image
            // always sits to the left of the value text.
            val valueRow = column(context, LinearLayout.HORIZONTAL)
            item.image?.let { valueRow.addView(image(context, it)) }
            // With neither an image nor a value, the value row is still added, empty.
            item.value?.let { value ->
                valueRow.addView(TextView(context).apply {
                    text = value.resolve(context)
                    // The colour is applied only when it is set; otherwise the TextView keeps its
                    // default text colour.
                    item.color?.let { setTextColor(it.toColorInt(context)) }
                    // Passing the current typeface keeps its family and only adds italic.
                    if (item.isItalic) setTypeface(typeface, Typeface.ITALIC)
                })
            }
            addView(valueRow)
        }

    private fun bulletRow(context: Context, item: DetailViewInfo.DetailItem.BulletList): View =
        column(context, LinearLayout.VERTICAL).apply {
            // The icon and the bold title share one header line above the list.
            addView(column(context, LinearLayout.HORIZONTAL).apply {
                addView(image(context, item.rowIconResId))
                addView(title(context, item.rowTitle.resolve(context)))
            })
            // All of rowData goes into a single TextView as the bulleted text that bulletList
            // builds.
            addView(TextView(context).apply { text = item.rowData.bulletList() })
        }

    private fun imagesRow(context: Context, item: DetailViewInfo.DetailItem.ImagesItem): View =
        column(context, LinearLayout.VERTICAL).apply {
            addView(title(context, item.title.resolve(context)))
            addView(column(context, LinearLayout.HORIZONTAL).apply {
                // The images sit on one horizontal line in list order; an empty list leaves only
                // the title.
                item.images.forEach { addView(image(context, it)) }
            })
        }

    /** A text over the layout's whole width. */
    private fun fullWidthRow(context: Context, item: DetailViewInfo.DetailItem.FullWidthItem): View =
        TextView(context).apply {
            text = item.title.resolve(context)
            item.color?.let { setTextColor(it.toColorInt(context)) }
            // The row asks its parent for the full width.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    /**
     * The parameter shadows the LinearLayout property of the same name, so the assignment needs
     * this.orientation.
     */
    private fun column(context: Context, orientation: Int) = LinearLayout(context).apply { this.orientation = orientation }

    private fun title(context: Context, text: CharSequence) = TextView(context).apply {
        this.text = text
        // Bold is added on top of the view's current typeface.
        setTypeface(typeface, Typeface.BOLD)
    }

    private fun image(context: Context, resId: Int) = ImageView(context).apply { setImageResource(resId) }

    /**
     * A resource id takes precedence over the hex string; when there is no id, the hex is read by
     * parseColorOrDefault with black as the default.
     */
    private fun ColorValue.toColorInt(context: Context): Int =
        resId?.let(context::getColor) ?: hex.parseColorOrDefault(Color.BLACK)
}
