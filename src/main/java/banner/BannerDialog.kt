/*
 * Builds a dialog that shows one Banner in full: icon, title caption, scrollable HTML description
 * and a link button. buildBannerDialog inflates and fills the row layout, then passes it to
 * createDialog, where setupAlert installs the view and a positive button. Divider visibility
 * depends on the measured line count, so updateDividers is posted to run after the description has
 * been laid out.
 */
package banner

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.core.LinkOpener
import app.integration.HtmlImageGetter
import app.line3.Banner
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.BikeResIds
import app.resources6.StringIds2
import app.ui.binding4.LinearRowBinding
import app.util.fromHtmlLinkified
import app.util.getColorStateListCompat
import app.util.getDrawableResourceId
import app.util.parseColorOrDefault
import app.util.setClickLabel
import app.resources4.ColorIds as DesignColors
import dialog.DialogBuilder
import dialog.createDialog

fun buildBannerDialog(context: Context, banner: Banner, openBrowser: LinkOpener): DialogBuilder<DialogInterface> {
    val binding = LinearRowBinding.inflate(
        /* inflater = */ LayoutInflater.from(context),
        /* root = */ null,
        /* attachToRoot = */ false
    )

    // This uses the same picto lookup as the list card, but here only the warning icon gets a
    // tint. Unknown names fall back through ic_banner_<picto>, then ic_<picto>, then the raw name.
    val (pictoId, colorIdPair) = banner.picto?.let {
        when (banner.picto) {
            "circle_check" -> DrawableIds.circleCheck to null
            "circle_question" -> DrawableIds.circleQuestion to null
            "circle_warning" -> DrawableIds.circleWarning to DesignColors.warningTint
            "circle_cone" -> BikeResIds.circleCone to null
            "circle_info" -> DrawableIds.circleInfo to null
            else -> (context.getDrawableResourceId("ic_banner_${banner.picto}")
                ?: context.getDrawableResourceId("ic_${banner.picto}")
                ?: context.getDrawableResourceId(banner.picto!!)) to null
        }
    } ?: (null to null)
    val drawable = pictoId?.let { runCatching { androidx.core.content.ContextCompat.getDrawable(context, it) }.getOrNull() }

    // A plain GradientDrawable with zero corner radius replaces the container's layout background,
    // giving it square corners.
    binding.container.background = GradientDrawable().apply {
        cornerRadius = 0f
    }

    binding.icon.isVisible = drawable != null
    binding.icon.setImageDrawable(drawable)
    binding.icon.imageTintList = colorIdPair?.let {
        context.getColorStateListCompat(it)
    }

    binding.caption.text = banner.title
    // The spoken label is the prefix string, a space and the title, or just the prefix and a space
    // when the title is null.
    binding.caption.contentDescription = "${context.resources.getString(StringIds2.titleDescriptionPrefix)} ${banner.title.orEmpty()}"
    binding.caption.setTextColor(ColorStateList.valueOf(banner.titleColor.parseColorOrDefault(androidx.core.content.ContextCompat.getColor(binding.root.context, ColorIds.defaultTitleColor))))

    val maxLines = 10
    val htmlImageGetter = HtmlImageGetter(context, binding.title)
    binding.title.apply {
        text = banner.description?.fromHtmlLinkified(15, htmlImageGetter) ?: ""
        this.maxLines = maxLines
        isVerticalScrollBarEnabled = true
        movementMethod = LinkMovementMethod()
        // lineCount is only known after layout, so the check is posted. Read any earlier, it would
        // be 0 and both views would stay hidden.
        post {
            updateDividers(binding, maxLines, banner)
        }
    }

    binding.actionButton.apply {
        // The button shows whenever link is non-blank, but a click listener is attached only for
        // linkType 1 or 2.
        isVisible = !banner.link.isNullOrBlank()
        text = banner.buttonText ?: context.getString(StringIds2.defaultLinkButtonText)
        if (banner.linkType == 1 || banner.linkType == 2) {
            setOnClickListener { openBannerLink(banner, openBrowser, context, it) }
            setClickLabel()
        }
    }
    binding.subtitle.isVisible = false

    return context.createDialog {
        setupAlert(binding, it)
    }
}

private fun setupAlert(binding: LinearRowBinding, builder: DialogBuilder<DialogInterface>) {
    builder.setView(binding.root)
    // ignoreDismiss does nothing, so the positive button adds no action beyond what the dialog
    // builder itself does.
    builder.setPositiveButtonRes(StringIds2.positiveButtonText, ::ignoreDismiss)
}

private fun updateDividers(binding: LinearRowBinding, maxLines: Int, banner: Banner) {
    // Both views show only once the description reaches maxLines lines; with maxLines 10, that
    // means 10 or more lines. The divider also needs a non-blank title.
    binding.divider.isVisible =
        maxLines <= binding.title.lineCount && !banner.title.isNullOrBlank()
    binding.spacer.isVisible =
        maxLines <= binding.title.lineCount
}

private fun openBannerLink(banner: Banner, openBrowser: LinkOpener, context: Context, @Suppress("UNUSED_PARAMETER") v: View) {
    // When link is null, the click does nothing.
    banner.link?.let {
        openBrowser.openLink(context, it)
    }
}

@Suppress("UNUSED_PARAMETER")
private fun ignoreDismiss(dialog: DialogInterface) {
    // nothing to do on confirm
}
