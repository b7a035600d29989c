/*
 * Builds and shows the app's alert dialogs for operator linking, bookings, favorites, incentives,
 * login prompts and generic info, error and success messages. Each public method resolves its
 * title and body text, sometimes with the operator's name as a format argument, picks images and
 * button labels, and passes them to buildOperatorDialog. That builder inflates one
 * DetailSheetBinding layout, wires both buttons to the caller's callbacks and returns a
 * non-cancelable AlertDialog. Most public methods show it at once and return it so the caller can
 * dismiss it later; the three link/unlink result methods show it and return nothing.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import dialog.createDialog
import app.alerts3.AlertDialogs
import analytics.FeedbackTracker
import app.resources.ids.TextIds
import app.maas.BookingStrings
import app.resources3.ImageIds
import app.util.ColorResolver
import com.app.idfm.maas.ui.ProviderLogoTransform
import com.calberio.model.core.data.network.AppNetwork
import app.ui.binding2.DetailSheetBinding
import app.resources4.ColorIds
import app.resources4.DrawableIds
import coil.Coil
import coil.request.ImageRequest
import incentive.IncentiveStringIds
import operators.IconResources
import operators.StringResources
import strings.StringIds
import app.tracking2.ValueEvent
import app.util.fromHtmlLinkified
import app.util.setHtmlText

/**
 * sdkTagManager is used only by showLoginNeededDialog, to record an event when the login prompt is
 * built.
 */
class DialogFactory(private val sdkTagManager: FeedbackTracker) : AlertDialogs {
    override fun showLinkToServicesSuccess(
        brand: AppNetwork.Operator?,
        context: Context,
        @StringRes successfulLinkTitleResId: Int?,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ) {
        // A null brand or brand name becomes an empty string in the format, so the message is
        // still built, just without an operator name.
        val message = context.getString(
            StringIds.linkSuccessMessage,
            brand?.name.orEmpty(),
            context.getString(StringIds.linkSuccessDetail)
        )

        buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.defaultDialogImage,
            statusIconRes = DrawableIds.successImage,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            titleRes = context.getString(successfulLinkTitleResId ?: StringIds.linkSuccessTitle),
            bodyRes = message,
            primaryActionRes = StringResources.linkResultAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).show()
    }

    override fun showLinkToServicesFailure(
        brand: AppNetwork.Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ) {
        val message = context.getString(
            StringResources.linkFailureMessage,
            brand?.name.orEmpty()
        )

        // No imageRes is passed, so the builder's default image is used; with a brand logo URL it
        // is replaced by the operator image anyway.
        buildOperatorDialog(
            context = context,
            statusIconRes = DrawableIds.errorImage,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            titleRes = context.getString(StringResources.linkFailureTitle),
            bodyRes = message,
            primaryActionRes = android.R.string.ok,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).show()
    }

    override fun showUnlinkProviderSuccess(
        brand: AppNetwork.Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ) {
        buildOperatorDialog(
            context = context,
            statusIconRes = DrawableIds.successImage,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            titleRes = context.getString(StringIds.unlinkSuccessTitle),
            bodyRes = context.getString(StringIds.unlinkSuccessMessage, brand?.name.orEmpty()),
            primaryActionRes = android.R.string.ok,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).show()
    }

    override fun showLinkToServicesNeededAlertDialog(
        brand: AppNetwork.Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        // A non-null brand name, even an empty one, selects the brand-specific format; only a null
        // brand or null name falls back to the generic title.
        val title: String = brand?.name?.let {
            context.getString(StringResources.linkNeededBrandTitle, it)
        } ?: context.getString(StringIds.linkNeededTitle)

        val message: String = brand?.name?.let {
            context.getString(StringResources.linkNeededBrandMessage, it)
        } ?: context.getString(StringIds.linkNeededMessage)

        // No brandId or logo URL is passed here, so the operator icon stays hidden even when a
        // brand is given.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.defaultDialogImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringResources.incentiveAction,
            secondaryActionRes = IncentiveStringIds.incentiveSecondaryAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        )

        dialog.show()
        return dialog
    }

    override fun showConfirmAlert(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val title: String = context.getString(StringIds.confirmTitle)
        val message: String = context.getString(StringIds.confirmMessage)

        // The callbacks are crossed: the primary button runs the caller's negativeBlock and the
        // secondary button runs the caller's positiveBlock.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = IconResources.linkImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringIds.confirmPrimaryAction,
            secondaryActionRes = StringIds.confirmSecondaryAction,
            positiveBlock = negativeBlock,
            negativeBlock = positiveBlock
        )

        dialog.show()
        return dialog
    }

    override fun showInfoAlert(
        context: Context,
        positiveBlock: () -> Unit
    ): DialogInterface {
        val title: String = context.getString(StringIds.infoAlertTitle)
        val message: String = context.getString(StringIds.infoAlertMessage)

        // Only the primary button is shown, since no secondary label is passed, so the no-op
        // negativeBlock is never reached.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.infoImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringIds.okAction,
            positiveBlock = positiveBlock,
            negativeBlock = { /* no op */ }
        )

        dialog.show()
        return dialog
    }

    override fun showBookingSuccessDialog(
        brand: AppNetwork.Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit,
        cancellable: Boolean
    ): DialogInterface {
        val titleText = context.getString(BookingStrings.bookingSuccessTitle)
        val messageText = context.getString(BookingStrings.bookingSuccessMessage)

        // As in showConfirmAlert, the primary button runs the caller's negativeBlock and the
        // secondary button runs positiveBlock.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.defaultDialogImage,
            statusIconRes = DrawableIds.successImage,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            titleRes = titleText,
            bodyRes = messageText,
            primaryActionRes = StringIds.brandDialogAction,
            secondaryActionRes = StringResources.bookingSecondaryAction,
            positiveBlock = negativeBlock,
            negativeBlock = positiveBlock
        )

        dialog.show()
        return dialog
    }

    override fun showAddToFavoritesErrorDialog(
        context: Context,
        title: String,
        body: String,
        @StringRes okRes: Int,
        positiveBlock: () -> Unit
    ): AlertDialog {
        // title and body arrive as finished text, while okRes is still a resource id that the
        // builder resolves.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.infoImage,
            titleRes = title,
            bodyRes = body,
            primaryActionRes = okRes,
            positiveBlock = positiveBlock,
            negativeBlock = {
            }
        )
        dialog.show()
        return dialog
    }

    override fun showAddToFavoritesSuccessDialog(
        context: Context,
        title: String,
        body: String,
        @StringRes okRes: Int,
        positiveBlock: () -> Unit
    ): AlertDialog {
        // Same shape as the error variant, differing only in the favorites image.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.favoritesImage,
            titleRes = title,
            bodyRes = body,
            primaryActionRes = okRes,
            positiveBlock = positiveBlock,
            negativeBlock = {
            }
        )
        dialog.show()
        return dialog
    }

    override fun showOkAlert(
        context: Context,
        positiveBlock: () -> Unit
    ): DialogInterface {
        // Shares its title string with showInfoAlert; only the message differs.
        val title: String = context.getString(StringIds.infoAlertTitle)
        val message: String = context.getString(StringIds.okAlertMessage)

        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.infoImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringIds.okAction,
            positiveBlock = positiveBlock,
            negativeBlock = { /* no op */ }
        )

        dialog.show()
        return dialog
    }

    override fun showQuestionAlert(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val title: String = context.getString(StringIds.questionTitle)
        val message: String = context.getString(StringIds.questionMessage)

        // No secondary label is passed, so only the primary button is visible.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.infoImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringIds.questionAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        )

        dialog.show()
        return dialog
    }

    override fun genericErrorDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes bodyRes: Int,
        @StringRes okRes: Int,
        positiveBlock: () -> Unit,
    ): AlertDialog {
        // Unlike the favorites dialogs, title and body come in as resource ids and are resolved
        // here before reaching the builder.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.infoImage,
            titleRes = context.getString(titleRes),
            bodyRes = context.getString(bodyRes),
            primaryActionRes = okRes,
            positiveBlock = positiveBlock,
            negativeBlock = { /* no op */ }
        )
        dialog.show()
        return dialog
    }

    override fun qrcodeErrorDialog(
        context: Context,
        title: String,
        body: String,
        positiveBlock: () -> Unit,
    ): AlertDialog {
        // colorRes is the only styling difference: the builder tints both the title text and the
        // top image with this color.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.errorImage,
            titleRes = title,
            bodyRes = body,
            primaryActionRes = StringIds.okAction,
            positiveBlock = positiveBlock,
            negativeBlock = { /* no op */ },
            colorRes = ColorIds.qrcodeErrorColor
        )
        dialog.show()
        return dialog
    }

    override fun genericSuccessDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes bodyRes: Int,
        @StringRes okRes: Int,
        positiveBlock: () -> Unit,
    ): AlertDialog {
        // Uses the success image as the top image rather than as the status icon, so the status
        // icon stays hidden.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.successImage,
            titleRes = context.getString(titleRes),
            bodyRes = context.getString(bodyRes),
            primaryActionRes = okRes,
            positiveBlock = positiveBlock,
            negativeBlock = { /* no op */ }
        )
        dialog.show()
        return dialog
    }

    override fun showDefaultIncentiveDialog(
        pageName: String,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val title = context.getString(StringResources.incentiveTitle)
        // pageName is inserted as the format argument, so the wrappers below only need to supply a
        // page name.
        val message = context.getString(StringResources.incentivePageMessage, pageName)

        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.defaultDialogImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringResources.incentiveAction,
            secondaryActionRes = IncentiveStringIds.incentiveSecondaryAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        )

        dialog.show()
        return dialog
    }

    /**
     * Delegates to showDefaultIncentiveDialog with the beta page name as the format argument.
     */
    override fun showBetaIncentiveDialog(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface = showDefaultIncentiveDialog(
        pageName = context.getString(StringResources.betaPageName),
        context = context,
        positiveBlock = positiveBlock,
        negativeBlock = negativeBlock
    )

    /**
     * Delegates to showDefaultIncentiveDialog with the TextIds.lorviLinPageName string as the page
     * name.
     */
    override fun showMyLorviLinDialog(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface = showDefaultIncentiveDialog(
        pageName = context.getString(TextIds.lorviLinPageName),
        context = context,
        positiveBlock = positiveBlock,
        negativeBlock = negativeBlock
    )

    override fun showServicesIncentiveDialog(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val title = context.getString(StringResources.incentiveTitle)
        // Same layout and buttons as the default incentive dialog, but the message takes no page
        // name argument.
        val message = context.getString(StringResources.servicesIncentiveMessage)

        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.defaultDialogImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringResources.incentiveAction,
            secondaryActionRes = IncentiveStringIds.incentiveSecondaryAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        )

        dialog.show()
        return dialog
    }

    override fun showLinkToServicesDialog(
        brand: AppNetwork.Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        // When the brand has a logo URL, the builder replaces linkImage with the operator image,
        // so linkImage shows only for brands without a logo.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = IconResources.linkImage,
            titleRes = context.getString(StringIds.linkToServicesTitle),
            bodyRes = context.getString(StringIds.linkToServicesMessage),
            primaryActionRes = StringIds.brandDialogAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock,
            statusIconRes = DrawableIds.infoImage,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl

        )

        dialog.show()
        return dialog
    }

    override fun showLoginNeededDialog(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.defaultDialogImage,
            titleRes = context.getString(StringIds.loginNeededTitle),
            bodyRes = context.getString(StringIds.loginNeededMessage),
            primaryActionRes = StringResources.incentiveAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock,
            secondaryActionRes = IncentiveStringIds.incentiveSecondaryAction
        )

        // The event is recorded each time this method runs, before the dialog is shown, with both
        // platform scopes configured by empty blocks.
        sdkTagManager.trackWithEvent(
            eventName = ValueEvent.AUTHENT_POPUP_WHY_LOGIN.value,
            platformTagScope = {
                configureSolraren { /* no op */ }
                configureMatomo { /* no op */ }
            }
        )

        dialog.show()
        return dialog
    }

    override fun showOperatorAlert(
        brand: AppNetwork.Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = IconResources.operatorAlertImage,
            titleRes = context.getString(StringResources.operatorAlertTitle),
            bodyRes = context.getString(StringResources.operatorAlertMessage),
            primaryActionRes = StringResources.linkResultAction,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        )

        dialog.show()
        return dialog
    }

    override fun showOperatorMessageAlert(
        brand: AppNetwork.Operator?,
        context: Context,
        message: String,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        val title: String = context.getString(StringIds.operatorMessageTitle)
        val description: String = context.getString(StringIds.operatorMessageBody)

        // The body shows the passed message, not a resource string, and the brand logo and info
        // status icon are shown when a logo URL exists.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.errorImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringIds.brandDialogAction,
            positiveBlock = negativeBlock,
            negativeBlock = positiveBlock,
            statusIconRes = DrawableIds.infoImage,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl
        )

        dialog.show()
        return dialog
    }

    override fun showOperatorDescriptionAlert(
        brand: AppNetwork.Operator?,
        description: String?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface {
        // Only a null description uses the formatted fallback; an empty string is kept and yields
        // an empty body.
        val message: String = description
            ?: context.getString(StringIds.operatorDescriptionMessage, brand?.name.orEmpty())

        val title: String = context.getString(StringIds.operatorDescriptionTitle)

        // Primary runs the caller's negativeBlock and secondary runs positiveBlock, the same
        // crossing used by showConfirmAlert.
        val dialog = buildOperatorDialog(
            context = context,
            imageRes = DrawableIds.errorImage,
            titleRes = title,
            bodyRes = message,
            primaryActionRes = StringIds.confirmPrimaryAction,
            secondaryActionRes = StringIds.confirmSecondaryAction,
            positiveBlock = negativeBlock,
            negativeBlock = positiveBlock
        )

        dialog.show()
        return dialog
    }

    /**
     * Every dialog in this class is built here: the layout is inflated without a parent, the
     * builder is told the dialog can't be cancelled, and the views are filled from the arguments.
     * titleRes and bodyRes take finished text, while primaryActionRes and secondaryActionRes are
     * resource ids resolved against context. negativeBlock can only run through the secondary
     * button, which is hidden when secondaryActionRes is null. Each button runs its block first
     * and then dismisses, so a block that throws leaves the dialog open.
     */
    private fun buildOperatorDialog(
        context: Context,
        @DrawableRes imageRes: Int = DrawableIds.defaultDialogImage,
        @DrawableRes statusIconRes: Int? = null,
        brandId: String? = null,
        brandLogoUrl: String? = null,
        titleRes: String,
        bodyRes: String,
        @StringRes primaryActionRes: Int,
        @StringRes secondaryActionRes: Int? = null,
        @ColorRes colorRes: Int? = null,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): AlertDialog {
        val inflater = LayoutInflater.from(context)
        val binding = DetailSheetBinding.inflate(inflater, null, false)

        val builder = context.createDialog {
            it.setView(binding.root)
            // Setting it non-cancelable means back presses and outside taps do not close the
            // dialog, leaving the two buttons as the way to dismiss it.
            it.setCancelable(false)
        }

        val dialog = builder.build()

        binding.apply {
            // This image is later overwritten at the brand logo step, so imageRes is visible only
            // when brandLogoUrl is null.
            arrowImage.setImageResource(imageRes)

            title.setHtmlText(titleRes)
            // A null colorRes leaves the title and image in their layout colors; a non-null one is
            // resolved once per use through ColorResolver.
            colorRes?.let { color ->
                title.setTextColor(
                    ColorResolver.getColor(arrowImage.context, color)
                )
                arrowImage.setColorFilter(
                    ColorResolver.getColor(arrowImage.context, color)
                )
            }
            // The body text goes into body, and the title view holds titleRes.
            val message = bodyRes.fromHtmlLinkified()
            body.text = message
            // Links are made tappable only when the parsed body holds at least one ClickableSpan;
            // otherwise the movement method is cleared so plain text keeps default touch handling.
            if (message.getSpans(0, message.length, ClickableSpan::class.java).size != 0) {
                body.movementMethod = LinkMovementMethod.getInstance()
            } else {
                body.movementMethod = null
            }

            // Each icon is hidden independently: a null logo URL hides the operator icon, a null
            // statusIconRes hides the status icon.
            operatorIcon.isGone = brandLogoUrl == null
            statusIcon.isGone = statusIconRes == null

            val currentBrandLogoUrl = brandLogoUrl
            val currentBrandId = brandId
            if (currentBrandLogoUrl != null) {
                // The logo loads asynchronously into operatorIcon through Coil's shared image
                // loader, with ProviderLogoTransform given the brand id, which may be null.
                val loader = Coil.imageLoader(operatorIcon.context)
                val request = ImageRequest.Builder(operatorIcon.context)
                    .data(currentBrandLogoUrl)
                    .target(operatorIcon)
                    .transformations(ProviderLogoTransform(currentBrandId, root.context))
                    .build()

                loader.enqueue(request)
                // With a logo present the top image is forced to the operator image, overriding
                // whatever imageRes the caller chose.
                arrowImage.setImageResource(ImageIds.operatorImage)
            }

            statusIconRes?.let {
                statusIcon.setImageResource(it)
            }
            primaryAction.text = context.getString(primaryActionRes)
            primaryAction.setOnClickListener { view ->
                positiveBlock()
                // dismiss runs after the callback, so the block executes while the dialog is still
                // on screen.
                dialog.dismiss()
            }

            // With no label the button is hidden, but its listener is still attached below; a
            // hidden view does not receive taps.
            secondaryAction.isGone = secondaryActionRes == null
            secondaryActionRes?.let {
                secondaryAction.text = context.getString(it)
            }

            secondaryAction.setOnClickListener { view ->
                negativeBlock()
                dialog.dismiss()
            }
        }

        // Moves accessibility focus to the title once the dialog is displayed
        dialog.setOnShowListener {
            // The focus request is posted 100 ms after the show callback rather than run inside
            // it.
            binding.title.postDelayed({
                binding.title.performAccessibilityAction(
                    android.view.accessibility.AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,
                    null
                )
            }, 100)
        }

        return dialog
    }
}
