/*
 * Backs a contact-us form. It reads the category and rubric passed in through the saved state and
 * holds name, email and message as observable fields for data binding. It checks them on demand,
 * updating one validity flag per field. If the rubric matches the account-deletion category, it
 * sends a tracking event when the instance is built. The selected rubric is then mapped to its
 * position in a one-entry rubric list.
 */
package com.`is`.android.billetique.nfc.sav.ui.transport

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.SavedStateHandle
import com.calberio.design.idfm.compose.R
import com.calberio.sdktagmanager.SDKTagManager
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.sharedextensions.isAValidEmail
import com.`is`.android.billetique.nfc.common.viewmodel.BaseViewModel
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavContactUsItem

class SavContactUsRequestViewModel(
    handle: SavedStateHandle,
    private val sdkTagManager: SDKTagManager,
) : BaseViewModel() {
    val selectedCategory: String? = handle.get<String?>("intent_sav_category")
    val selectedRubric: String? = handle.get<String?>("intent_sav_rubric")

    val name = ObservableField<String>("")
    val email = ObservableField<String>("")
    val message = ObservableField<String>("")

    /**
     * The flags start true, so no field shows as invalid until isFormValid first runs.
     */
    var emailValid = ObservableBoolean(true)
    var nameValid = ObservableBoolean(true)
    var messageValid = ObservableBoolean(true)

    override fun retry() {}

    init {
        if (selectedRubric == SavApiCategory.SUSPRESSION_COMPTE.id) {
            sdkTagManager.track(SolrarenEvents.ACCOUNT_DELETE_FORM.value) {
                solraren { }
                matomo { }
            }
        }
    }

    /**
     * All three flags are set before the combined result is read, so every invalid field is
     * flagged at once, not just the first.
     */
    fun isFormValid(): Boolean {
        // A null value fails this check as well, because only an explicit true passes.
        emailValid.set(email.get()?.isAValidEmail() == true)
        nameValid.set((name.get()?.isNotEmpty()) == true)
        messageValid.set((message.get()?.isNotEmpty()) == true)

        return emailValid.get() && nameValid.get() && messageValid.get()
    }

    fun rubriqueList(): List<SavContactUsItem> = listOf(
        SavContactUsItem(
            title = R.string.sav_contact_us_item_delete_account,
            category = SavApiCategory.SUSPRESSION_COMPTE
        ),
    )

    /**
     * Returns 0 when no rubric was passed, the matching index when one is found, and -1 when a
     * rubric was passed but none matches. For example, the account-deletion id gives 0.
     */
    fun getSelectedRubricIndex(): Int {
        selectedRubric ?: return 0
        rubriqueList().forEachIndexed { index, item ->
            if (item.category.id == selectedRubric) {
                return index
            }
        }
        return -1
    }
}
