package com.`is`.android.billetique.nfc.ticketing.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.calberio.core.R
import com.calberio.design.compose.ui.ComposeViewModel
import com.calberio.design.compose.ui.InstantTheme
import app.alerts3.showBrandedDialog
import app.ticketing.ui.TicketingStepper
import dialog.createDialog
import com.`is`.android.billetique.nfc.databinding.IdfmInfoDialogBinding
import com.`is`.android.sharedextensions.displayHtmlText
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Displays an information dialog specific to IDFM use case, built from a custom view layout.
 * If you want to use a more complete dialog, see [showBrandedDialog]
 * @param themeResId optional resource id of the theme to apply to the dialog
 * @param titleRes html string to be displayed as the dialog title
 * @param bodyRes optional html string to be displayed as the dialog body
 * @param primaryActionRes resource id of the primary action string to be displayed
 * @param positiveBlock action to be performed when the primary action is clicked
 * @param isDismissible whether the dialog can be cancelled
 */
@Suppress("LongParameterList")
internal fun Context.IdfmInfoAlert(
    themeResId: Int? = null,
    titleRes: String,
    bodyRes: String?,
    primaryActionRes: Int? = null,
    positiveBlock: () -> Unit = {},
    isDismissible: Boolean = false,
): AlertDialog {
    // No parent is passed because the dialog provides the container for this view.
    val binding = IdfmInfoDialogBinding.inflate(LayoutInflater.from(this), null, false)

    val dialog = createDialog(themeResId) {
        it.setView(binding.root)
        // With isDismissible false, back and outside touches do not close it, so the primary
        // action is the only way out.
        it.setCancelable(isDismissible)
    }.build().apply {
        binding.title.displayHtmlText(titleRes)

        bodyRes?.let {
            binding.body.displayHtmlText(it)
        }

        // When no resource is given, the button keeps the text from the layout.
        primaryActionRes?.let {
            binding.primaryAction.text = getString(it)
        }

        // The primary action always closes the dialog, and positiveBlock runs before the dismiss.
        binding.primaryAction.setOnClickListener {
            positiveBlock()
            this.dismiss()
        }
    }

    return dialog
}

internal fun Fragment.showIdfmStepperAlert(
    composeViewModel: ComposeViewModel,
    steppers: TicketingStepper,
    themeResId: Int? = R.style.AlertInfoDialogTheme,
    @DrawableRes imageRes: Int,
    title: String,
    body: CharSequence,
    @StringRes primaryActionRes: Int,
    positiveBlock: () -> Unit = {},
    @StringRes secondaryActionRes: Int? = null,
    negativeBlock: () -> Unit = {},
    isDismissible: Boolean = false,
) {
    // Without an attached fragment the context is null and nothing is shown.
    context?.let { fragmentContext ->

        fragmentContext.showBrandedDialog(
            themeResId = themeResId,
            imageRes = imageRes,
            title = title,
            additionalContent = StepperView(fragmentContext, steppers),
            body = body,
            primaryActionRes = primaryActionRes,
            positiveBlock = positiveBlock,
            secondaryActionRes = secondaryActionRes,
            negativeBlock = negativeBlock,
            isDismissible = isDismissible
        ).attachViewToFragment(this)
    }
}

@Suppress("LongParameterList")
internal fun Fragment.showInfoDialogWithComposeBottomView(
    @DrawableRes imageRes: Int,
    @ColorRes infoIconTintRes: Int,
    title: String,
    body: String,
    @StringRes primaryActionRes: Int,
    @StringRes secondaryActionRes: Int? = null,
    positiveBlock: (() -> Unit)? = null,
    negativeBlock: (() -> Unit)? = null,
    isDismissible: Boolean = false,
    bottomComposeView: @Composable () -> Unit,
) {
    // Without an attached fragment the context is null and nothing is shown.
    context?.let { fragmentContext ->
        val composeViewModel by activityViewModel<ComposeViewModel>()
        // A missing callback becomes a no-op, so showInfoDialog always receives a lambda.
        val positiveBlockOrEmpty = positiveBlock ?: block@{}
        val negativeBlockOrEmpty = negativeBlock ?: block@{}

        fragmentContext.showBrandedDialog(
            imageRes = imageRes,
            infoIconTintRes = infoIconTintRes,
            title = title,
            body = body,
            bottomView = ComposeView(fragmentContext).apply {
                // Dispose the composition together with the lifecycle owner set on the dialog view tree
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                setContent {
                    // The current theme is the initial value, so the first frame is themed before
                    // themeFlow emits.
                    InstantTheme(
                        theme = composeViewModel.themeFlow.collectAsState(initial = composeViewModel.theme).value,
                        themeDelegate = composeViewModel.themeDelegate,
                        content = bottomComposeView
                    )
                }
            },
            primaryActionRes = primaryActionRes,
            positiveBlock = positiveBlockOrEmpty,
            secondaryActionRes = secondaryActionRes,
            negativeBlock = negativeBlockOrEmpty,
            isDismissible = isDismissible
        ).attachViewToFragment(this)
    }
}

/**
 * The view displayed in this dialog should be attached to the fragment lifecycle.
 * To do so, we set the two view tree owners to fragment so the content of the fragment attached
 * view can access different resources using those interfaces.
 */
private fun AlertDialog.attachViewToFragment(fragment: Fragment) {
    // The window can be null here. In that case no owners are set and no destroy observer is
    // added, so the dialog is not tied to the fragment.
    window?.decorView?.let { decorView ->
        decorView.setViewTreeLifecycleOwner(fragment)
        decorView.setViewTreeSavedStateRegistryOwner(fragment)

        // When the fragment will destroy, we will close this dialog.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                AlertDialog@dismiss()
            }
        }
        fragment.lifecycle.addObserver(observer)
        // Once the dialog view leaves the window, the fragment no longer needs to track it.
        decorView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                fragment.lifecycle.removeObserver(observer)
                v.removeOnAttachStateChangeListener(this)
            }
        })
    }
}
