/*
 * Lays out a refund request form from a FileInputState. The period selector and its title follow
 * showSelector, and the two radio buttons choose a monthly or weekly period. An observed flag
 * shows a further group. The message field, the optional attachment list and the submit button are
 * bound last.
 */
package app.ticket.binding

import android.view.View
import app.ui.binding5.RadioOptionsBinding
import app.sav3.FileInputState
import app.sav2.RefundPeriod
import app.util.observeBoolean
import app.util.setVisibleIf

internal fun RadioOptionsBinding.bindRefundForm(
    refundForm: FileInputState,
) {
    titleText.visibility =
        if (refundForm.showSelector) View.VISIBLE else View.GONE
    // The warning needs both flags, so when showWarning is true but showSelector is false it stays
    // hidden.
    descriptionText.visibility =
        if (refundForm.showSelector && refundForm.showWarning) View.VISIBLE else View.GONE
    radioGroup.visibility =
        if (refundForm.showSelector) View.VISIBLE else View.GONE

    radioFirst.setOnClickListener {
        refundForm.selectType(RefundPeriod.MONTH)
    }
    radioSecond.setOnClickListener {
        refundForm.selectType(RefundPeriod.WEEK)
    }

    refundForm.selectorState.observeBoolean { showValidGroup(it) }

    optionBlock.bindMessage(refundForm.messageInput)

    optionPanel.root.setVisibleIf(refundForm.file != null) { setupFileChooser(refundForm) }

    buttonAction.setText(refundForm.submitTitle)
    buttonAction.apply {
        setOnClickListener { refundForm.submitAction() }
    }
}

private fun RadioOptionsBinding.showValidGroup(isValidGroup: Boolean) {
    groupView.visibility = if (isValidGroup) View.VISIBLE else View.GONE
}

private fun RadioOptionsBinding.setupFileChooser(
    refundForm: FileInputState,
) {
    optionPanel.bindFileList(refundForm.file!!)
}
