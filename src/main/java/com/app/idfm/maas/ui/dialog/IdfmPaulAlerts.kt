/*
 * Shows the app's alert dialogs behind the PaulAlerts interface. Every public method except
 * showErrorWithRetry picks an icon, resolves its title and body strings from the Context, chooses
 * button labels and callbacks, and passes them to the private idfmAlert builder, then shows the
 * returned dialog. idfmAlert inflates AlertInfoDialogBinding, builds a dialog the user cannot
 * cancel, loads an optional brand logo through Coil, and wires the primary button to its
 * positiveBlock and the secondary button to its negativeBlock. Each button runs its callback and
 * then dismisses the dialog.
 */
package com.app.idfm.maas.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import coil.imageLoader
import coil.request.ImageRequest
import com.app.idfm.maas.ui.IdfmServiceIconTransformation
import com.calberio.core.databinding.AlertInfoDialogBinding
import com.calberio.core.util.dialog.PaulAlerts
import dialog.createDialog
import com.calberio.design.ui.Paul
import com.calberio.design.ui.paulAlert
import com.calberio.model.core.data.network.AppNetwork.Operator
import com.`is`.android.billetique.nfc.R
import com.`is`.android.sharedextensions.displayHtmlText
import com.`is`.android.sharedextensions.linkifyHtml

/**
 * Holds no fields, so one instance can serve any number of screens; every dialog's state lives in
 * its own inflated binding.
 */
class IdfmPaulAlerts : PaulAlerts {

    /**
     * Two-button prompt: the primary sign-in/sign-up button runs positiveBlock and the secondary
     * back button runs negativeBlock.
     */
    override fun showLoginNeededAlert(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface =
        idfmAlert(
            context,
            R.drawable.ic_idfm_info,
            titleRes = context.getString(com.calberio.core.R.string.signup_alert_title),
            bodyRes = context.getString(com.calberio.core.R.string.signup_alert_body),
            primaryActionRes = com.app.idfm.R.string.idfm_signin_signup,
            secondaryActionRes = com.calberio.sdk.R.string.back,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }

    /**
     * Same layout and callback wiring as the login prompt, but the title and body come from the
     * services-incentive strings.
     */
    override fun showServicesIncentive(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = R.drawable.ic_idfm_info,
            titleRes = context.getString(com.app.idfm.R.string.idfm_connect_mandatory),
            bodyRes = context.getString(com.app.idfm.R.string.idfm_services_incentive),
            primaryActionRes = com.app.idfm.R.string.idfm_signin_signup,
            secondaryActionRes = com.calberio.sdk.R.string.back,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }

    /**
     * The brand-specific strings are used only when brand?.name is non-null, which also lets the
     * compiler treat brand as non-null in the else branches. A null brand or a brand without a
     * name falls back to the generic provider title and body.
     */
    override fun showLinkToServicesNeededAlert(
        brand: Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = R.drawable.ic_idfm_info,
            titleRes = if (brand?.name == null) context.getString(com.calberio.core.R.string.maas_provider_alert_title) else context.getString(com.app.idfm.R.string.idfm_link_provider, brand.name),
            bodyRes = if (brand?.name == null) context.getString(com.calberio.core.R.string.maas_provider_alert_body) else context.getString(com.app.idfm.R.string.idfm_link_provider_body, brand.name),
            primaryActionRes = com.app.idfm.R.string.idfm_signin_signup,
            secondaryActionRes = com.calberio.sdk.R.string.back,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }

    /**
     * Unlike most methods here, this one returns nothing, so callers get no DialogInterface to
     * dismiss it themselves. A brand without a name still produces a body, with an empty brand
     * name formatted into it.
     */
    override fun showLinkAccountSuccessful(
        brand: Operator?,
        context: Context,
        successfulLinkTitleResId: Int?,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ) {
        // The brand name (empty when missing) and the app name are formatted into the body.
        val bodyRes = context.getString(
            com.calberio.core.R.string.maas_successful_linked_account_body,
            brand?.name ?: "",
            context.getString(com.calberio.core.R.string.app_name)
        )
        // No imageRes is passed, so the default info image is used. When brand.logoUrl is set,
        // idfmAlert replaces it with the launcher icon and shows the logo beside it.
        // successfulLinkTitleResId overrides the default title only when non-null.
        val dialog = idfmAlert(
            context = context,
            statusIconRes = R.drawable.stif_sav_ic_success,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            titleRes = successfulLinkTitleResId?.let { context.getString(it) }
                ?: context.getString(com.calberio.core.R.string.maas_successful_linked_account_title),
            bodyRes = bodyRes,
            primaryActionRes = com.app.idfm.R.string.idfm_continue,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        )
        // Only the primary continue button is visible because no secondaryActionRes is given, so
        // negativeBlock is wired to a hidden button.
        dialog.show()
    }

    /**
     * The brand parameter is not read here, so no logo or status icon is shown, only the wait
     * image with fixed strings.
     */
    override fun showSignupToProviderSuccessful(
        brand: Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = com.app.idfm.R.drawable.ic_idfm_wait,
            titleRes = context.getString(com.app.idfm.R.string.maas_successful_signup_account_title),
            bodyRes = context.getString(com.app.idfm.R.string.maas_successful_signup_account_body),
            primaryActionRes = com.app.idfm.R.string.idfm_continue,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply {
            show()
        }

    /**
     * A caller-supplied description is shown as the body unchanged. Only when it is null is the
     * disconnect message formatted with the brand name, or with an empty name when there is none.
     */
    override fun showUnlinkProviderAlert(
        brand: Operator?,
        description: String?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface = idfmAlert(
        context = context,
        imageRes = com.app.idfm.R.drawable.ic_idfm_close,
        titleRes = context.getString(com.calberio.core.R.string.maas_services_disconnect_title),
        bodyRes = description
            ?: context.getString(com.calberio.core.R.string.maas_services_disconnect_message, brand?.name ?: ""),
        primaryActionRes = com.calberio.core.R.string.no,
        secondaryActionRes = com.calberio.core.R.string.yes,
        positiveBlock = negativeBlock, /* the primary "no" button cancels, the secondary "yes" button confirms */
        negativeBlock = positiveBlock
    ).apply { show() }

    /**
     * Has a status icon and, when the brand has a logo URL, the logo with the launcher icon as the
     * main image. The single OK button runs positiveBlock.
     */
    override fun showUnlinkProviderSuccess(
        brand: Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ) {
        idfmAlert(
            context = context,
            bodyRes = context.getString(com.app.idfm.R.string.maas_successful_unlinked_account_body, brand?.name ?: ""),
            titleRes = context.getString(com.app.idfm.R.string.maas_successful_unlinked_account_title),
            statusIconRes = com.app.idfm.R.drawable.ic_idfm_close,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            primaryActionRes = android.R.string.ok,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }
    }

    /**
     * The callbacks are swapped: the primary OK button runs the caller's negativeBlock and the
     * secondary see-my-booking button runs the caller's positiveBlock. With a brand logo URL the
     * info image set here is replaced by the launcher icon.
     */
    override fun showBookingSuccess(
        brand: Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit,
        cancellable: Boolean
    ): DialogInterface =
        idfmAlert(
            context = context,
            statusIconRes = R.drawable.stif_sav_ic_success,
            imageRes = R.drawable.ic_idfm_info,
            titleRes = context.getString(com.calberio.maas.R.string.maas_booking_validated_title),
            bodyRes = context.getString(com.calberio.maas.R.string.maas_booking_validated_body),
            primaryActionRes = com.calberio.core.R.string.KEY_OK,
            secondaryActionRes = com.app.idfm.R.string.idfm_see_my_booking,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            positiveBlock = negativeBlock,
            negativeBlock = positiveBlock
        ).apply { show() }

    /**
     * The body always uses the fixed failure string, not the message argument. The blocks are
     * swapped as in the other booking dialogs, so the only visible button, OK, runs the caller's
     * negativeBlock.
     */
    override fun showBookingError(
        brand: Operator?,
        context: Context,
        message: String,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface = idfmAlert(
        context = context,
        statusIconRes = R.drawable.stif_ticketing_ic_outline_error,
        imageRes = com.app.idfm.R.drawable.ic_idfm_close,
        titleRes = context.getString(com.calberio.core.R.string.book_failure_title),
        bodyRes = context.getString(com.calberio.core.R.string.book_failure_message),
        primaryActionRes = com.calberio.core.R.string.KEY_OK,
        brandId = brand?.id,
        brandLogoUrl = brand?.logoUrl,
        positiveBlock = negativeBlock,
        negativeBlock = positiveBlock
    ).apply { show() }

    /**
     * Primary is "no" and secondary is "yes", and the blocks are swapped so that "yes" (secondary)
     * runs the caller's positiveBlock to confirm and "no" runs negativeBlock.
     */
    override fun showPreCancelBooking(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = com.app.idfm.R.drawable.ic_unknown,
            titleRes = context.getString(com.calberio.core.R.string.book_cancel_title),
            bodyRes = context.getString(com.calberio.core.R.string.book_cancel_message),
            primaryActionRes = com.calberio.core.R.string.no,
            secondaryActionRes = com.calberio.core.R.string.yes,
            positiveBlock = negativeBlock,
            negativeBlock = positiveBlock
        ).apply { show() }

    /**
     * Keeps the caller's callbacks in their own order; the single OK button runs positiveBlock.
     */
    override fun showBookingCanceled(
        brand: Operator?,
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface =
        idfmAlert(
            context = context,
            statusIconRes = R.drawable.stif_ticketing_ic_outline_error,
            imageRes = com.app.idfm.R.drawable.ic_unknown,
            titleRes = context.getString(com.calberio.core.R.string.maas_cancel_booking_success_title),
            bodyRes = context.getString(com.calberio.core.R.string.maas_cancel_booking_success_body),
            primaryActionRes = com.calberio.core.R.string.KEY_OK,
            brandId = brand?.id,
            brandLogoUrl = brand?.logoUrl,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }

    /**
     * Single close button with no brand data, so only the error image is shown.
     */
    override fun showBookingCancelError(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = R.drawable.stif_ticketing_ic_outline_error,
            titleRes = context.getString(com.calberio.core.R.string.maas_cancel_booking_error_title),
            bodyRes = context.getString(com.calberio.core.R.string.maas_cancel_booking_error_body),
            primaryActionRes = com.calberio.core.R.string.maas_cancel_booking_error_close,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }

    /**
     * There is no secondary button, so the empty negativeBlock exists only because idfmAlert
     * requires one.
     */
    override fun showServiceUnavailableError(context: Context, positiveBlock: () -> Unit): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = R.drawable.stif_ticketing_ic_outline_error,
            titleRes = context.getString(com.calberio.core.R.string.error_generic),
            bodyRes = context.getString(com.calberio.core.R.string.currently_impossible_use_service_error_message),
            primaryActionRes = com.calberio.core.R.string.close,
            positiveBlock = positiveBlock,
            negativeBlock = { }
        ).apply { show() }

    /**
     * Same dialog as the service-unavailable error except for the body string.
     */
    override fun showBookingUnavailableError(context: Context, positiveBlock: () -> Unit): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = R.drawable.stif_ticketing_ic_outline_error,
            titleRes = context.getString(com.calberio.core.R.string.error_generic),
            bodyRes = context.getString(com.calberio.core.R.string.currently_impossible_consult_booking_error_message),
            primaryActionRes = com.calberio.core.R.string.close,
            positiveBlock = positiveBlock,
            negativeBlock = { }
        ).apply { show() }

    /**
     * Same wiring as showServicesIncentive; only the body string differs.
     */
    override fun showBetaIncentiveAlert(
        context: Context,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface =
        idfmAlert(
            context = context,
            imageRes = R.drawable.ic_idfm_info,
            titleRes = context.getString(com.app.idfm.R.string.idfm_connect_mandatory),
            bodyRes = context.getString(com.app.idfm.R.string.idfm_beta_incentive),
            primaryActionRes = com.app.idfm.R.string.idfm_signin_signup,
            secondaryActionRes = com.calberio.sdk.R.string.back,
            positiveBlock = positiveBlock,
            negativeBlock = negativeBlock
        ).apply { show() }

    /**
     * Built with paulAlert rather than idfmAlert, so it does not use AlertInfoDialogBinding and
     * none of idfmAlert's icon or link handling applies. The caller's message is set as plain body
     * text.
     */
    override fun showErrorWithRetry(
        context: Context,
        message: String,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): DialogInterface =
        context.paulAlert({ Paul.error(it) }, false,
            {
                title.setText(com.calberio.core.R.string.error_generic)
                body.setText(message)
            },
            {
                // Retry runs positiveBlock and cancel runs negativeBlock. Any dismissal on click
                // is left to the paulAlert button builders.
                positiveButton(com.calberio.core.R.string.retry) {
                    positiveBlock()
                }
                negativeButton(com.calberio.core.R.string.cancel) {
                    negativeBlock()
                }
            }
        ).show()

    // Builds the non-cancelable info dialog; callers are responsible for showing it.
    private fun idfmAlert(
        context: Context,
        @DrawableRes imageRes: Int = R.drawable.ic_idfm_info,
        @DrawableRes statusIconRes: Int? = null,
        brandId: String? = null,
        brandLogoUrl: String? = null,
        titleRes: String,
        bodyRes: String,
        @StringRes primaryActionRes: Int,
        @StringRes secondaryActionRes: Int? = null,
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit
    ): AlertDialog {
        // Inflated with a null parent, because the view is attached only when the dialog's builder
        // receives it through setView.
        val binding = AlertInfoDialogBinding.inflate(LayoutInflater.from(context), null, false)
        // The dialog is built before the views are filled in, because the click listeners below
        // capture it in order to dismiss it. Text and visibility set later still appear, since the
        // dialog holds this same root view.
        val dialog = context
            .createDialog {
                it.setView(binding.root)
                // Not cancelable, so back presses and outside taps do nothing. The only way out is
                // a button, which always runs a callback first.
                it.setCancelable(false)
            }.build()

        binding.infoIcon.setImageResource(imageRes)
        // The title is passed to displayHtmlText, so title strings may carry markup rather than
        // plain text.
        binding.title.displayHtmlText(titleRes)
        binding.body.text = bodyRes.linkifyHtml()
        // Without LinkMovementMethod, the link spans produced by linkifyHtml would be displayed
        // but tapping them would do nothing.
        binding.body.movementMethod = LinkMovementMethod.getInstance()
        // Visibility follows the URL, not brandId. A brand with an id but no logo URL shows no
        // operator icon, and brandId then goes unused.
        binding.operatorIcon.isVisible = brandLogoUrl != null
        binding.statusIcon.isVisible = statusIconRes != null
        if (brandLogoUrl != null) {
            val iconLoader = binding.operatorIcon.context.imageLoader
            // The request is enqueued asynchronously, so the logo appears after the dialog may
            // already be showing. brandId, possibly null, is handed to
            // IdfmServiceIconTransformation along with the root view's context.
            val request = ImageRequest.Builder(binding.operatorIcon.context)
                .data(brandLogoUrl)
                .target(binding.operatorIcon)
                .transformations(IdfmServiceIconTransformation(brandId, binding.root.context))
                .build()
            iconLoader.enqueue(request)
            // This overrides the image set from imageRes above. For example, showBookingSuccess
            // with a logo URL shows the launcher icon, not ic_idfm_info, next to the brand logo.
            binding.infoIcon.setImageResource(com.`is`.android.R.mipmap.ic_launcher)
        }
        if (statusIconRes != null) {
            binding.statusIcon.setImageResource(statusIconRes)
        }
        binding.primaryAction.text = context.getString(primaryActionRes)
        // The callback runs before dismiss, so it executes while the dialog is still on screen. If
        // it throws, the dialog stays open.
        binding.primaryAction.setOnClickListener {
            positiveBlock()
            dialog.dismiss()
        }
        // When secondaryActionRes is null the button is hidden but keeps the default text from the
        // layout. Its listener is still attached, though a hidden button cannot be tapped.
        binding.secondaryAction.isVisible = secondaryActionRes != null

        secondaryActionRes?.let { binding.secondaryAction.text = context.getString(it) }
        // Always attached, so negativeBlock is reachable only through this button. Non-cancelable
        // dialogs have no other path that calls it.
        binding.secondaryAction.setOnClickListener {
            negativeBlock()
            dialog.dismiss()
        }
        return dialog
    }

    /**
     * Resolves the three string ids against the Context. The single button is labelled with okRes
     * and runs positiveBlock; the empty negativeBlock is wired to the hidden secondary button.
     */
    override fun genericSuccess(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes bodyRes: Int,
        @StringRes okRes: Int,
        positiveBlock: () -> Unit
    ) = idfmAlert(
        context = context,
        imageRes = R.drawable.stif_sav_ic_success,
        titleRes = context.getString(titleRes),
        bodyRes = context.getString(bodyRes),
        primaryActionRes = okRes,
        positiveBlock = positiveBlock,
        negativeBlock = {}
    ).apply { show() }

    /**
     * Identical to genericSuccess apart from the error image.
     */
    override fun genericError(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes bodyRes: Int,
        @StringRes okRes: Int,
        positiveBlock: () -> Unit
    ) = idfmAlert(
        context = context,
        imageRes = R.drawable.stif_ticketing_ic_outline_error,
        titleRes = context.getString(titleRes),
        bodyRes = context.getString(bodyRes),
        primaryActionRes = okRes,
        positiveBlock = positiveBlock,
        negativeBlock = {}
    ).apply { show() }

    /**
     * Title and body arrive as ready-made strings rather than resource ids, and still pass through
     * the HTML and linkify handling in idfmAlert.
     */
    override fun showAddToFavoritesSuccess(
        context: Context,
        title: String,
        body: String,
        okRes: Int,
        positiveBlock: () -> Unit
    ) =
        idfmAlert(
            context = context,
            imageRes = com.app.idfm.R.drawable.ic_confirmation,
            titleRes = title,
            bodyRes = body,
            primaryActionRes = okRes,
            positiveBlock = positiveBlock,
            negativeBlock = {}
        ).apply { show() }

    /**
     * Mirror of showAddToFavoritesSuccess using the error image; okRes labels the single button
     * that runs positiveBlock.
     */
    override fun showAddToFavoritesError(
        context: Context,
        title: String,
        body: String,
        okRes: Int,
        positiveBlock: () -> Unit
    ) = idfmAlert(
        context = context,
        imageRes = R.drawable.stif_ticketing_ic_outline_error,
        titleRes = title,
        bodyRes = body,
        primaryActionRes = okRes,
        positiveBlock = positiveBlock,
        negativeBlock = {}
    ).apply { show() }
}
