/*
 * Shows the step that explains the support process for one card id and support type, with a
 * primary button that records a delivered status and a secondary one that starts a new request.
 * newInstance stores both values in the arguments bundle as strings, and lazy delegates read them
 * back on first access, so the fragment must be created through newInstance or with the same keys.
 * Title and detail text vary with the support type.
 */
package app.support

import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.mobility.support.SupportType
import app.nfc.ui.BaseNavigationFragment
import app.ui.binding5.SpinnerScrollBinding
import app.util.bundleOf
import app.util.getDimenPixelOffset
import hint.RoundedOutlineProviders
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import purchasehistory.createHeader

class SupportStatusFragment : BaseNavigationFragment() {
    private lateinit var binding: SpinnerScrollBinding

    /**
     * Reads the argument only when first used; a missing key throws through the non-null
     * assertion.
     */
    private val calypsoIdLazy = lazy { requireArguments().getString("calypsoId")!! }
    private val supportTypeLazy = lazy {
        // The enum travels as its name, so a name that matches no constant makes valueOf throw.
        requireArguments().getString("supportType")!!
            .let { SupportType.valueOf(it) }
    }

    private val calypsoId: String by calypsoIdLazy

    val supportType: SupportType by supportTypeLazy

    companion object {
        fun newInstance(
            calypsoId: String,
            supportType: SupportType
        ) = SupportStatusFragment().apply {
            arguments = bundleOf(
                "calypsoId" to calypsoId,
                "supportType" to supportType.name
            )
        }
    }

    private fun onDeliveredClick(view: View) {
        // Builds a header entry marked DELIVERED for this card and support type, then opens
        // SupportFragment with it.
        val entry = createHeader(
            calypsoId,
            OperationStatus.DELIVERED,
            true,
            supportType
        )
        SupportFragment.newInstance(entry)
            .let { findNavController().navigate(it) }
    }

    private fun onNewRequestClick(view: View) {
        navigate(InfoFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clipping to a rounded rectangle outline gives the content its corner radius.
        binding.contentLayout.apply {
            clipToOutline = true
            outlineProvider = RoundedOutlineProviders.createRoundRectOutline(
                getDimenPixelOffset(R.dimen.corner_radius)
            )
        }
        binding.countText.text = getString(R.string.encarte_stepper_count)
        // SIM and ESE get their own type label inside the title; every other type falls back to
        // the generic label.
        binding.titleText.text =
            getString(
                R.string.support_process_title,
                getString(
                    when (supportType) {
                        SupportType.SIM -> R.string.support_type_sim
                        SupportType.ESE -> R.string.support_type_ese
                        else -> R.string.support_type_generic
                    }
                )
            )
        // Unlike the title, only SIM has a specific detail string here; ESE uses the default one.
        binding.detailText.text = getString(
            R.string.support_process_text, when (supportType) {
                SupportType.SIM -> getString(R.string.support_process_sim_detail)
                else -> getString(R.string.support_process_default_detail)
            }
        )
        binding.secondaryButton.apply {
            setOnClickListener(::onNewRequestClick)
        }
        binding.primaryButton.apply {
            setOnClickListener(::onDeliveredClick)
        }
    }

    /**
     * The binding is stored before its root is returned, since onViewCreated reads binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView = SpinnerScrollBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun provideTitle(): Int {
        return R.string.support_till_title
    }
}
