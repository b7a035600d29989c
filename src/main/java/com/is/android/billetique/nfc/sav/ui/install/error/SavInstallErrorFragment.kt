/*
 * Displays the installation failure screen of the support flow and offers to send a support
 * request. It builds one SavGenericInfoView from the SavViewModel state and binds it into the same
 * layout binding class that the install home screen uses. Pressing its button opens
 * SavContactFragment. It passes a support code chosen from the selected support's type and the
 * error cause returned by the view model's initError().
 */
package com.`is`.android.billetique.nfc.sav.ui.install.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.databinding.SavInstallHomeFragmentBinding
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.sav.commons.SavButton
import com.`is`.android.billetique.nfc.sav.commons.SavGenericInfoView
import com.`is`.android.billetique.nfc.sav.commons.SavViewModel
import com.`is`.android.billetique.nfc.sav.ui.base.GarvaNoFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.SavContactFragment
import com.`is`.android.billetique.nfc.sav.ui.sender.obvotec.ObvoTecContent
import com.`is`.android.sharedextensions.getCompatDrawable
import org.koin.android.ext.android.inject

class SavInstallErrorFragment : GarvaNoFragment<SavViewModel>() {

    private val sdkTagManager: SDKTagManager by inject()

    override val backToRoot: Boolean = true

    /**
     * A getter, so getSavViewModel() is called on every access rather than cached in a field.
     */
    override val viewModel: SavViewModel
        get() = this.getSavViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val savInstallHomeFragmentBinding = SavInstallHomeFragmentBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets the binding observe lifecycle-aware data only while
        // this fragment is alive.
        savInstallHomeFragmentBinding.lifecycleOwner = this
        savInstallHomeFragmentBinding.info = buildItem()

        return savInstallHomeFragmentBinding.root
    }

    private fun buildItem(): SavGenericInfoView = SavGenericInfoView(
        image = getCompatDrawable(
            when {
                // The watch drawable is used only when the view model reports a watch as selected;
                // every other case shows the generic installation drawable.
                viewModel.isWatchSelected() -> R.drawable.stif_ticketing_ic_watch
                else -> R.drawable.stif_sav_ic_installation
            }
        ),
        imagePopin = getCompatDrawable(R.drawable.stif_ticketing_ic_red_alert),
        title = getString(R.string.sav_install_error_header),
        subTitle = getString(R.string.sav_item_install),
        description = getString(R.string.sav_install_error_description),
        button = SavButton(R.string.sav_install_problem_send) {
            sendSavRequest()
        }
    )

    private fun sendSavRequest() {
        // The end page content carries the success title, message and confirmation drawable, and
        // the bundle map sends the support code and the SDK error cause as request parameters.
        navigate(
            SavContactFragment.newInstance(
                endPageContent = ObvoTecContent(
                    titleResId = R.string.sav_dialog_success_title,
                    textResId = R.string.sav_dialog_success_message,
                    drawableResId = R.drawable.stif_sav_ic_confirmation
                ),
                savBundleParam = mutableMapOf(
                    SavApiKey.CODE_SAV.param to getSavCode(),
                    SavApiKey.SDK_ERROR_CODE.param to viewModel.initError().errorCause
                )
            )
        )
    }

    /**
     * An HCE support maps to the HCE_INSTALL_KO category; every other support type maps to
     * INSTALL.
     */
    private fun getSavCode(): String = when (viewModel.getSelectedSupport().type) {
        TicketingSupportType.HCE -> SavApiCategory.HCE_INSTALL_KO.id
        else -> SavApiCategory.INSTALL.id
    }
}
