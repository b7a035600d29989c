/*
 * Builds a full-width dialog that pages through an OperationResult's operation descriptors, one
 * descriptor per ViewPager2 page, with a tab indicator and previous/next buttons. It also builds a
 * separate settings-style alert view from a SupportMessageItem. showOperationDialog fills the
 * adapter and hands it to createOperationView, which wires up the pager. Each page selection then
 * calls updateNavigationButtons, which points buttonNext at the next page or, on the last page, at
 * onDismiss. It shows buttonPrev on every page after the first.
 */
package app.operation.ui

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter as AlertAdapterDelegate
import dialog.createDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding5.DialogSettingsBinding
import app.ui.binding5.TabsBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.`is`.android.billetique.nfc.ticketing.home.createDelegate
import com.`is`.android.billetique.nfc.ticketing.home.SupportMessageItem
import app.operation.OperationResult
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor
import com.`is`.android.billetique.nfc.R
import resources.StringIds
import app.util.capitalizeFirst
import app.util.setVisibleIf as showAndApplyIf

fun Context.showOperationDialog(operationDetails: OperationResult, onDismiss: () -> Unit): DialogInterface {
    val alertAdapterDelegate = createDelegate(operationDetails.cardId)
    // Items are set before the view is built, so the itemCount check in createOperationView sees
    // the final number of descriptors.
    alertAdapterDelegate.items = operationDetails.operationDescriptors

    val content: View = createOperationView(this, alertAdapterDelegate, onDismiss)
    val dialog = createDialog(R.style.StifTicketingTheme_Dialog_FullWidth) {
        it.setView(content)
    }

    return dialog.show()
}

private fun createOperationView(
    context: Context,
    adapter: AlertAdapterDelegate<StifOperationDescriptor>,
    onDismiss: () -> Unit
): View {
    val binding = TabsBinding.inflate(LayoutInflater.from(context))

    // With zero or one descriptor there is nothing to page between, so the tab indicator is
    // hidden.
    if (adapter.itemCount < 2) {
        binding.tabLayout.visibility = View.GONE
    }

    binding.buttonPrev.setText(StringIds.previous)
    // The previous button starts hidden; the page-change callback shows it again from the second
    // page on.
    binding.buttonPrev.visibility = View.GONE

    // Buttons are recomputed on every page selection because their click listeners capture the
    // position they were created for.
    binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateNavigationButtons(binding, position, adapter, onDismiss)
        }
    })

    // Each page requests a new layout every time the pager calls the transformer while scrolling.
    binding.pager.setPageTransformer { page, _ -> page.requestLayout() }
    binding.pager.setAdapter(adapter)

    // Tabs are made non-clickable, so the tab strip only shows progress and pages change by
    // swiping or through the buttons.
    TabLayoutMediator(binding.tabLayout, binding.pager) { tab, _ -> tab.view.isClickable = false }.attach()
    return binding.root
}

private fun updateNavigationButtons(
    binding: TabsBinding,
    position: Int,
    adapter: AlertAdapterDelegate<StifOperationDescriptor>,
    onDismiss: () -> Unit
) {
    // The last-page branch is tested first, so a single descriptor (position 0, count 1) gets
    // Close and no Previous. With 3 items: page 0 gives Next with Previous hidden, page 1 gives
    // Next and Previous, page 2 gives Close and Previous.
    when {
        position + 1 == adapter.itemCount -> {
            showDismissButton(binding, onDismiss)
            if (adapter.itemCount > 1) showPreviousButton(binding, position)
        }

        position == 0 -> {
            if (adapter.itemCount == 1) {
                showDismissButton(binding, onDismiss)
            } else {
                showNextButton(binding, position)
            }
            // Coming back to page 0 from page 1 would otherwise leave Previous visible.
            binding.buttonPrev.visibility = View.GONE
        }

        position + 1 < adapter.itemCount -> {
            showNextButton(binding, position)
            showPreviousButton(binding, position)
        }
    }
}

private fun showDismissButton(binding: TabsBinding, onDismiss: () -> Unit) {
    // buttonNext is reused as the Close button; clicking it only calls onDismiss and leaves
    // closing the dialog to the caller.
    binding.buttonNext.setText(StringIds.close)
    binding.buttonNext.setOnClickListener { onDismiss() }
}

private fun showPreviousButton(binding: TabsBinding, position: Int) {
    binding.buttonPrev.visibility = View.VISIBLE
    // On page 2, for example, Previous moves to page 1.
    binding.buttonPrev.setOnClickListener { binding.pager.setCurrentItem(position - 1) }
}

private fun showNextButton(binding: TabsBinding, position: Int) {
    binding.buttonNext.setText(StringIds.next)
    binding.buttonNext.setOnClickListener { binding.pager.setCurrentItem(position + 1) }
}

/**
 * Inflates a settings alert from a SupportMessageItem. Each optional part (bottom message,
 * warning, primary and secondary action) is shown only when its value is non-null, and the button
 * container is hidden when neither action is given. Each block uses !!, so it relies on
 * showAndApplyIf running the block only when its condition holds.
 */
internal fun createPreferenceAlertView(
    context: Context?,
    item: SupportMessageItem,
    primaryActionRes: Int? = null,
    secondaryActionRes: Int? = null,
    onPrimaryAction: () -> Unit = {},
    onSecondaryAction: () -> Unit = {}
): View {
    val binding = DialogSettingsBinding.inflate(LayoutInflater.from(context))
    // Strings are resolved through the inflated view's context instead of the nullable context
    // parameter.
    val ctx = binding.root.context
    binding.detailText.setText(ctx.getString(item.title))
    binding.subtitleText.setText(ctx.getString(item.description))
    binding.statusIcon.setImageResource(item.supportIcon)
    // The support type text is capitalized only when the item's capitalized flag is set.
    binding.nameText.text = ctx.getString(item.supportType).let { if (item.capitalized) it.capitalizeFirst() else it }
    // bottomMessage
    binding.titleText.showAndApplyIf(item.bottomMessage != null) { setText(item.bottomMessage!!) }
    // warning message
    binding.warningHce.setVisibility(if (item.warningMessage != null) View.VISIBLE else View.GONE)
    binding.valueText.showAndApplyIf(item.warningMessage != null) { setText(item.warningMessage!!) }
    // primary action
    binding.positiveButton.showAndApplyIf(primaryActionRes != null) {
        text = ctx.getString(primaryActionRes!!)
        setOnClickListener { onPrimaryAction() }
    }
    // secondary action
    binding.negativeButton.showAndApplyIf(secondaryActionRes != null) {
        text = ctx.getString(secondaryActionRes!!)
        setOnClickListener { onSecondaryAction() }
    }

    // When both action resources are null the whole button bar is removed, so no empty strip is
    // left.
    binding.buttonsContainer.setVisibility(if (primaryActionRes != null || secondaryActionRes != null) View.VISIBLE else View.GONE)

    return binding.root
}
