/*
 * Shows each alert as a RecyclerView row with an icon, a linked HTML subtitle from the alert title
 * and a linked HTML message body. The list is fixed at construction, so the item count always
 * equals the alert list size. Each bind resets every view in the holder, so recycled rows keep
 * nothing from earlier alerts. The patterns container is shown or hidden by whether the alert has
 * patterns, and it is emptied on every bind.
 */
package app.actions

import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config3.StringIds
import app.config3.ViewIds
import app.line2.Line
import app.integration.HtmlImageGetter
import app.disruption2.Alert
import app.disruption2.DisruptionIcons
import app.systembar.SystemBarHost
import app.util.fromHtmlLinkified
import app.util.setHtmlText
import app.patterns.PatternViewFactory

class LinePatternAdapter(
    private val context: Context,
    private val data: List<Alert>,
    patternViewFactory: PatternViewFactory?,
    private val activity: SystemBarHost?,
    private val line: Line
) :
    RecyclerView.Adapter<LinePatternAdapter.LinePatternViewHolder>() {

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinePatternViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(
                StringIds.lineAlertItem,
                parent,
                false
            )
        return LinePatternViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LinePatternViewHolder, position: Int) {
        val alert = data[position]
        // The getter is tied to the title view, so images inside the HTML message are drawn into
        // that TextView.
        val imageGetter = HtmlImageGetter(context, holder.title)
        // LinkMovementMethod makes the links in both texts respond to taps; without it the spans
        // would show but not react.
        holder.subtitle.movementMethod = LinkMovementMethod.getInstance()
        holder.title.movementMethod = LinkMovementMethod.getInstance()
        holder.subtitle.setHtmlText(alert.title)
        holder.icon.visibility = View.VISIBLE
        holder.icon.setImageResource(DisruptionIcons.getIconRes(alert))
        // A null messageText leaves the title empty, and the next line then hides it.
        holder.title.text = alert.messageText?.fromHtmlLinkified(1, imageGetter)
        // Hiding an empty title with GONE removes its space, so a row with no message shows no
        // blank gap.
        holder.title.visibility = if (TextUtils.isEmpty(holder.title.text)) View.GONE else View.VISIBLE


        val patterns = alert.patterns
        holder.patternsContainer.visibility = if (patterns.isEmpty()) View.GONE else View.VISIBLE
        // Clearing runs on every bind because a recycled holder may still hold child views from
        // the alert it showed before.
        holder.patternsContainer.removeAllViews()
        activity?.let { systemBar -> runCatching {
        }}
    }

    inner class LinePatternViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(ViewIds.lineAlertTitle)
        val subtitle: TextView = itemView.findViewById(ViewIds.lineAlertSubtitle)
        val icon: ImageView = itemView.findViewById(ViewIds.lineAlertIcon)
        val patternsContainer: LinearLayout = itemView.findViewById(ViewIds.lineAlertPatterns)
    }
}
