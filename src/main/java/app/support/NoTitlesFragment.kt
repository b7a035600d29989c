/*
 * Shows a panel with rounded corners holding two rows, labelled by titlesNotFoundLabel and
 * justBoughtLabel. The first row opens IdInputFragment, and the second opens JustBoughtFragment.
 * Each row is set up through ContactUsUrlBuilder.setupItem with a label resource and a click
 * handler, and the binding it uses is assigned in onCreateView before onViewCreated runs.
 */
package app.support

import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import hint.RoundedOutlineProviders
import app.nfc.ui.BaseNavigationFragment
import app.resources3.IdIds
import app.resources3.ResourceIds2
import app.ticket.binding.ContactUsUrlBuilder
import app.ui.binding5.IncludedRowsBinding
import app.util.getDimenPixelOffset

class NoTitlesFragment : BaseNavigationFragment() {

    private lateinit var binding: IncludedRowsBinding

    private fun navigateToIdInput(view: View) {
        navigate(IdInputFragment())
    }


    private fun navigateToPurchase(view: View) {
        navigate(JustBoughtFragment())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelText.text = getString(ResourceIds2.supportHeader)
        // Clipping lets the round-rect outline set next trim the layout's corners, with the radius
        // taken from the noTitlesCornerRadius dimension.
        binding.contentLayout.clipToOutline = true
        binding.contentLayout.outlineProvider =
            RoundedOutlineProviders.createRoundRectOutline(getDimenPixelOffset(
                IdIds.noTitlesCornerRadius
            ))

        // The titles-not-found row leads to the id form, where the user can enter an id by hand.
        ContactUsUrlBuilder.setupItem(
            binding.titlesNotFound,
            ResourceIds2.titlesNotFoundLabel,
            onClicked = ::navigateToIdInput
        )

        ContactUsUrlBuilder.setupItem(
            binding.justBought,
            ResourceIds2.justBoughtLabel,
            onClicked = ::navigateToPurchase
        )
    }

    override fun provideTitle() = ResourceIds2.noTitlesTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = IncludedRowsBinding.inflate(inflater, container, false)
        return binding.root
    }
}
