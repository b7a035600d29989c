package app.alerts3

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import app.action.Action
import app.action.Action.ActionType
import app.resources4.ColorIds
import app.resources4.DrawableIds
import app.resources6.StringIds2
import app.resources6.StyleIds
import app.ui.binding2.DetailSheetBinding
import app.util.getResourceId
import app.util.setExternalLinkLabel
import app.util.setHtmlText
import coil.request.ImageRequest
import com.google.android.material.button.MaterialButton
import dialog.createDialog

fun Context.showBrandedDialog(
    @StyleRes themeResId: Int? = StyleIds.dialogTheme,
    @DrawableRes imageRes: Int,
    @ColorRes infoIconTintRes: Int? = null,
    @DrawableRes statusIconRes: Int? = null,
    brandLogoUrl: String? = null,
    title: String,
    additionalContent: View? = null,
    body: CharSequence,
    @DrawableRes bottomImageRes: Int? = null,
    bottomView: View? = null,
    @StringRes primaryActionRes: Int,
    @DrawableRes primaryStartIconeRes: Int? = null,
    primaryOpenExternalLink: Boolean = false,
    @StringRes secondPrimaryActionRes: Int? = null,
    @StringRes secondaryActionRes: Int? = null,
    redirectToExternalActions: List<Action.ActionType> = emptyList(),
    @StringRes errorBodyTextRes: Int? = null,
    positiveBlock: () -> Unit = { },
    secondPositiveBlock: () -> Unit = { },
    negativeBlock: () -> Unit = { },
    @StringRes thirdActionRes: Int? = null,
    thirdActionBlock: () -> Unit = { },
    isDismissible: Boolean = false
): AlertDialog {
    val alertBinding = DetailSheetBinding.inflate(LayoutInflater.from(this), null, false)
    val alertDialog = createDialog(themeResId) {
        it.setView(alertBinding.root)
        // The default is false, so back and outside taps do not close the dialog. Only the buttons
        // dismiss it.
        it.setCancelable(isDismissible)
    }.build()
    alertBinding.apply {
        arrowImage.setImageResource(imageRes)

        infoIconTintRes?.let { colorResId ->
            arrowImage.imageTintList =
                ColorStateList.valueOf(getColor(colorResId))
        }

        alertBinding.title.setHtmlText(title)

        // The container is shown only when content is given. addView throws if additionalContent
        // already has a parent.
        additionalContentContainer.isVisible = additionalContent != null
        additionalContent?.let {
            additionalContentContainer.addView(it)
        }

        // A Spanned body is set as is, so its spans survive. A String is parsed as HTML. Any other
        // CharSequence is flattened with toString, which drops its spans.
        if (body is Spanned) {
            alertBinding.body.text = body
        } else if (body is String) {
            alertBinding.body.setHtmlText(body)
        } else {
            alertBinding.body.setHtmlText(body.toString())
        }

        operatorIcon.isVisible = brandLogoUrl != null
        statusIcon.isVisible = statusIconRes != null

        if (brandLogoUrl != null) {
            coil.Coil.imageLoader(operatorIcon.context).enqueue(
                ImageRequest.Builder(operatorIcon.context).data(brandLogoUrl)
                    .target(operatorIcon)
                    .build()
            )
            // With a brand logo, the launcher icon replaces imageRes when that resource exists.
            // Any tint set above still applies to it.
            getResourceId("ic_launcher", "mipmap")?.let {
                arrowImage.setImageResource(it)
            }
        }

        statusIconRes?.let { statusIcon.setImageResource(it) }

        errorContainer.isVisible = errorBodyTextRes != null
        errorBodyTextRes?.let { resId ->
            errorText.setHtmlText(getString(resId))
        }
        bottomImageGroup.isVisible = bottomImageRes != null
        bottomImageRes?.let { resId ->
            iconImage.setImageResource(resId)
        }
        bottomViewGroup.isVisible = bottomView != null
        bottomView?.let {
            // bottomView must not already have a parent, or addView throws.
            detailsLayout.addView(bottomView)
        }
        primaryStartIconeRes?.let { resId ->
            primaryAction.setIconResource(resId)
            primaryAction.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        }

        if (primaryOpenExternalLink) {
            primaryAction.setExternalLinkLabel()
        }

        primaryAction.text = getString(primaryActionRes)
        // The block runs before dismiss. If the block throws, the dialog stays open.
        primaryAction.setOnClickListener {
            positiveBlock()
            alertDialog.dismiss()
        }

        secondPrimaryAction.isVisible = secondPrimaryActionRes != null
        secondPrimaryActionRes?.let { resId ->
            secondPrimaryAction.text = getString(resId)
        }

        // The listener is set even when the button is hidden. A gone button takes no clicks, so
        // the listener only matters when secondPrimaryActionRes is given.
        secondPrimaryAction.setOnClickListener {
            secondPositiveBlock()
            alertDialog.dismiss()
        }

        // Setup secondary button
        secondaryAction.isVisible = secondaryActionRes != null
        secondaryActionRes?.let { resId ->
            secondaryAction.text = getString(resId)
        }
        secondaryAction.setOnClickListener {
            negativeBlock()
            alertDialog.dismiss()
        }

        //Setup third button
        thirdAction.isVisible = thirdActionRes != null
        thirdActionRes?.let { resId ->
            thirdAction.text = getString(resId)
        }

        thirdAction.setOnClickListener {
            thirdActionBlock()
            alertDialog.dismiss()
        }

        // PRIMARY adds nothing here, since the primary button is marked through
        // primaryOpenExternalLink. A repeated entry sets the same icon again, with no further
        // effect.
        for (action in redirectToExternalActions) {
            when (action) {
                ActionType.PRIMARY -> {
                }

                ActionType.SECONDARY -> {
                    secondaryAction.setIconResource(DrawableIds.externalLinkIcon)
                    secondaryAction.setIconTint(
                        ColorStateList.valueOf(
                            getColor(ColorIds.externalLinkTint)
                        )
                    )
                    secondaryAction.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                }

                ActionType.TERTIARY -> {
                    thirdAction.setIconResource(DrawableIds.externalLinkIcon)
                    thirdAction.setIconTint(
                        ColorStateList.valueOf(
                            getColor(ColorIds.externalLinkTint)
                        )
                    )
                    thirdAction.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                }
            }
        }
    }
    // Callers receive a dialog that is already showing.
    alertDialog.show()
    return alertDialog
}

/**
 * This relies on the defaults: not dismissible, a single OK button that only closes the dialog,
 * and no error or extra content.
 */
fun Context.showDefaultErrorDialog(): AlertDialog =
    showBrandedDialog(
        imageRes = DrawableIds.defaultErrorImage,
        title = getString(StringIds2.defaultErrorTitle),
        body = getString(StringIds2.defaultErrorMessage),
        primaryActionRes = android.R.string.ok
    )

/**
 * The branded dialog with what the caller gives, and the default error dialog's image, title, body
 * and OK button for what it leaves out.
 */
fun Context.showBrandedDialogOrDefault(
    @DrawableRes imageRes: Int = DrawableIds.defaultErrorImage,
    title: String = getString(StringIds2.defaultErrorTitle),
    body: CharSequence = getString(StringIds2.defaultErrorMessage),
    @StringRes primaryActionRes: Int = android.R.string.ok,
    @StringRes secondaryActionRes: Int? = null,
    positiveBlock: () -> Unit = { },
    negativeBlock: () -> Unit = { },
    isDismissible: Boolean = false
): AlertDialog =
    showBrandedDialog(
        imageRes = imageRes,
        title = title,
        body = body,
        primaryActionRes = primaryActionRes,
        secondaryActionRes = secondaryActionRes,
        positiveBlock = positiveBlock,
        negativeBlock = negativeBlock,
        isDismissible = isDismissible
    )
