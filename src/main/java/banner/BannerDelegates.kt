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
import design.compose.common.DesignColors
import hint.setOnDebouncedClickListener
import n10.c_2
import n10.e_2
import o10.b_2

/**
 * The diff callback is paired with the adapter that handles every Banner row.
 */
fun createBannerDelegate(onCardClicked : (banner: Banner) -> Unit, onCloseClicked : (banner: Banner) -> Unit): e_2<Banner> = e_2(
    BannerDiffCallback(),
    createBannerAdapter(onCardClicked, onCloseClicked)
)

fun createBannerAdapter(onCardClicked : (banner: Banner) -> Unit, onCloseClicked : (banner: Banner) -> Unit): c_2<List<Banner>> = b_2<List<Banner>, Banner, ButtonRowBinding>(
    ::inflateBanner,
    { item, _, _ -> item is Banner },
    { bindBanner(onCloseClicked, onCardClicked, this) },
    BannerInflater
)

private fun inflateBanner(inflater: LayoutInflater, root: ViewGroup) = ButtonRowBinding.inflate(inflater, root, false)

private fun bindBanner(onCloseClicked : (banner: Banner) -> Unit, onCardClicked : (banner: Banner) -> Unit, item: o10.a_2<Banner, ButtonRowBinding>) {

    // Both click handlers read item.T() when clicked, so they receive whichever banner is bound at
    // that moment.
    item.Q().bannerCardDismiss.setOnDebouncedClickListener { onCloseClicked(item.T()) }

    item.Q().root.setOnDebouncedClickListener { onCardClicked(item.T()) }
    item.P { bindBannerContent(item, it) }
}

private fun bindBannerContent(item: o10.a_2<Banner, ButtonRowBinding>, @Suppress("UNUSED_PARAMETER") payloads: List<Any>) {
    val binding = item.Q()
    val data = item.T()

    // The image getter targets binding.title because the HTML description is rendered there, while
    // the banner title goes into subtitle.
    val htmlImageGetter = HtmlImageGetter(item.R(), binding.title)
    binding.subtitle.text = data.title
    binding.subtitle.setTextColor(
        ColorStateList.valueOf(
            data.titleColor.parseColorOrDefault(h6.a_2.d(binding.root.context, ColorIds.defaultTitleColor))
        )
    )

    // A missing description leaves the text empty instead of keeping the previous row's text.
    val description = data.description?.fromHtmlLinkified(15, htmlImageGetter) ?: ""
    binding.title.text = description
    // Known picto names map to fixed icons and tints. For any other name, such as "foo", the code
    // tries "ic_banner_foo", then "ic_foo", then "foo", with no tint.
    val (pictoId, colorIdPair) = data.picto?.let {
        when (data.picto) {
            "circle_check" -> DrawableIds.circleCheck to ColorResources.checkTint
            "circle_question" -> DrawableIds.circleQuestion to null
            "circle_warning" -> DrawableIds.circleWarning to DesignColors.warningTint
            "circle_cone" -> BikeResIds.circleCone to ColorResources.coneTint
            "circle_info" -> DrawableIds.circleInfo to ColorResources.infoTint
            else -> (item.R().getDrawableResourceId("ic_banner_${data.picto}")
                ?: item.R().getDrawableResourceId("ic_${data.picto}")
                ?: item.R().getDrawableResourceId(data.picto!!)) to null
            }
    } ?: (null to null)
    // If loading fails, the drawable becomes null and the icon is hidden, so the bind does not
    // fail.
    val drawable = pictoId?.let { runCatching { h6.a_2.g(item.R(), it) }.getOrNull() }
    binding.bannerCardIcon.setImageDrawable(drawable)
    binding.bannerCardIcon.imageTintList = colorIdPair?.let {
        item.R().getColorStateListCompat(it)
    }
    binding.bannerCardIcon.isVisible = drawable != null
    // With no title, the description is read as the card's label.
    binding.root.contentDescription = data.title ?: description
    binding.root.setButtonLabel(item.R().getString(AccessibilityStrings.cardActionLabel))
    // Joins the dismiss text and the title with ", ".
    binding.bannerCardDismiss.contentDescription = listOf(item.U(StringIds2.dismissDescription), data.title).joinToString(", ")
}

/**
 * Takes the inflater from the parent's context, so rows inflate with that context's theme.
 */
private object BannerInflater : ((ViewGroup) -> LayoutInflater) {
    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}
