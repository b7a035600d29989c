/*
 * Builds a list adapter that shows each Banner as a card row, with list changes diffed by
 * BannerDiffCallback. createBannerAdapter sets up view creation, and bindBanner runs once for each
 * new view holder to attach the two click listeners and register bindBannerContent.
 * bindBannerContent then fills the row on every bind. The card text, title color, picto icon with
 * optional tint, and accessibility texts all come from the bound Banner's fields.
 */
package banner

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import analytics2.AccessibilityStrings
import app.integration.HtmlImageGetter
import app.line3.Banner
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.resources6.ColorResources
import app.resources6.StringIds2
import app.ui.binding4.ButtonRowBinding
import app.util.fromHtmlLinkified
import app.util.getColorStateListCompat
import app.util.getDrawableResourceId
import app.util.parseColorOrDefault
import app.util.setButtonLabel
import app.resources4.ColorIds as DesignColors
import hint.setOnDebouncedClickListener
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

/**
 * Wraps the single delegate from createBannerAdapter in an adapter that diffs list updates in the
 * background, first by id and then by full equality.
 */
fun createBannerDelegate(onCardClicked : (banner: Banner) -> Unit, onCloseClicked : (banner: Banner) -> Unit): AsyncListDifferDelegationAdapter<Banner> = AsyncListDifferDelegationAdapter(
    BannerDiffCallback(),
    createBannerAdapter(onCardClicked, onCloseClicked)
)

/**
 * The view-type check accepts any Banner, so every item in the list goes through this one
 * delegate.
 */
fun createBannerAdapter(onCardClicked : (banner: Banner) -> Unit, onCloseClicked : (banner: Banner) -> Unit): AdapterDelegate<List<Banner>> = adapterDelegateViewBinding<Banner, Banner, ButtonRowBinding>(
    ::inflateBanner,
    { item, _, _ -> item is Banner },
    BannerInflater,
    { bindBanner(onCloseClicked, onCardClicked, this) }
)

private fun inflateBanner(inflater: LayoutInflater, root: ViewGroup) = ButtonRowBinding.inflate(inflater, root, false)

private fun bindBanner(onCloseClicked : (banner: Banner) -> Unit, onCardClicked : (banner: Banner) -> Unit, item: AdapterDelegateViewBindingViewHolder<Banner, ButtonRowBinding>) {

    // Both click handlers read item.item when clicked, so they receive whichever banner is bound at
    // that moment.
    item.binding.actionButton.setOnDebouncedClickListener { onCloseClicked(item.item) }

    item.binding.root.setOnDebouncedClickListener { onCardClicked(item.item) }
    // This block is registered once but runs on every bind, so the row is always redrawn from the
    // banner currently attached to this holder.
    item.bind { bindBannerContent(item, it) }
}

private fun bindBannerContent(item: AdapterDelegateViewBindingViewHolder<Banner, ButtonRowBinding>, @Suppress("UNUSED_PARAMETER") payloads: List<Any>) {
    val binding = item.binding
    val data = item.item

    val htmlImageGetter = HtmlImageGetter(item.context, binding.title)
    // The Banner title goes to the subtitle view and the HTML description to the title view. The
    // title color string is parsed with the design default color as the fallback.
    binding.subtitle.text = data.title
    binding.subtitle.setTextColor(
        ColorStateList.valueOf(
            data.titleColor.parseColorOrDefault(androidx.core.content.ContextCompat.getColor(binding.root.context, ColorIds.defaultTitleColor))
        )
    )

    val description = data.description?.fromHtmlLinkified(15, htmlImageGetter) ?: ""
    binding.title.text = description
    // Known picto names map to a fixed drawable and an optional tint. Any other name is looked up
    // as a resource in order; for example, "star" tries ic_banner_star, then ic_star, then star,
    // with no tint. A null picto gives neither icon nor tint.
    val (pictoId, colorIdPair) = data.picto?.let {
        when (data.picto) {
            "circle_check" -> DrawableIds.circleCheck to ColorResources.checkTint
            "circle_question" -> DrawableIds.circleQuestion to null
            "circle_warning" -> DrawableIds.circleWarning to DesignColors.warningTint
            "circle_cone" -> BikeResIds.circleCone to ColorResources.coneTint
            "circle_info" -> DrawableIds.circleInfo to ColorResources.infoTint
            else -> (item.context.getDrawableResourceId("ic_banner_${data.picto}")
                ?: item.context.getDrawableResourceId("ic_${data.picto}")
                ?: item.context.getDrawableResourceId(data.picto!!)) to null
            }
    } ?: (null to null)
    // runCatching turns a failed drawable load into null, which hides the icon below instead of
    // throwing.
    val drawable = pictoId?.let { runCatching { androidx.core.content.ContextCompat.getDrawable(item.context, it) }.getOrNull() }
    binding.icon.setImageDrawable(drawable)
    binding.icon.imageTintList = colorIdPair?.let {
        item.context.getColorStateListCompat(it)
    }
    binding.icon.isVisible = drawable != null
    // The spoken label is the title, or the rendered description text (empty if there is none)
    // when the title is null.
    binding.root.contentDescription = data.title ?: description
    binding.root.setButtonLabel(item.context.getString(AccessibilityStrings.cardActionLabel))
    // The dismiss button is announced as the dismiss string followed by the title, joined with a
    // comma.
    binding.actionButton.contentDescription = listOf(item.getString(StringIds2.dismissDescription), data.title).joinToString(", ")
}

/**
 * Supplies the delegate with a LayoutInflater from the parent's context for each new view holder.
 */
private object BannerInflater : ((ViewGroup) -> LayoutInflater) {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
