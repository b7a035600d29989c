/*
 * Shows a refill help panel whose visible section and expandable question follow two observable
 * flags held by the view model. onCreateView inflates the binding that every later step reads, so
 * onViewCreated depends on it having run first. Clicks either flip the expanded flag, open the
 * contact-us page or move to the card reader. A change in the expanded flag swaps the arrow
 * drawable, shows or hides the footer and refreshes the accessibility labels. Opening the view
 * also sends one tracking event.
 */
package app.altetro.refill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import app.nfc.ui.navigate
import app.resources3.DrawableIds
import garvano.BaseGalmeRoFragment
import app.sav2.ContactUsSource
import app.ticket.binding.ContactUsUrlBuilder
import app.tracking2.ContactUsAltetroRefillEvent
import app.ui.binding5.CardPanelBinding2
import app.util.getDrawableFromFragment
import app.util.observeBoolean
import app.util.setButtonLabel
import app.util.setClickLabel
import design.compose.common.AppStringRes2
import org.koin.androidx.viewmodel.ext.android.viewModel

public class AltetroRefillFragment : BaseGalmeRoFragment<AltetroRefillViewModel>() {
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    internal lateinit var binding: CardPanelBinding2

    override val viewModel by viewModel<AltetroRefillViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        binding = CardPanelBinding2.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Sets labelSeven's button label from the current expanded state, so it must run again after
     * every change of that state; if the fragment has no context, the label text passed is null.
     */
    fun setupAccessibility() {
        binding.labelSix.setClickLabel()
        binding.labelSeven.setButtonLabel(
            (
                if (viewModel.question3Expanded.get()) {
                    context?.getString(AppStringRes2.expandedButtonLabel)
                } else {
                    context?.getString(AppStringRes2.collapsedButtonLabel)
                }
                )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.sectionVisible.observeBoolean { visible ->
            binding.labelThree.root.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // The arrow icon, footer visibility and labels all follow this one flag, so they cannot
        // drift apart.
        viewModel.question3Expanded.observeBoolean { expanded ->
            binding.labelFive.setImageDrawable(
                getDrawableFromFragment(
                    if (expanded) {
                        DrawableIds.drawableExpanded
                    } else {
                        DrawableIds.drawableCollapsed
                    }
                )
            )
            binding.footerBinding.visibility = if (expanded) View.VISIBLE else View.GONE
            setupAccessibility()
        }

        binding.labelSix.setOnClickListener {
            viewModel.openBrowser.openLink(
                requireContext(),
                ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.AFTERBUYING)
            )
        }

        binding.labelSeven.setOnClickListener {
            // Toggling before the announcement means get() reads the new state: false becomes true
            // and the expanded announcement is spoken.
            viewModel.toggleQuestion3Expanded()
            binding.labelSeven.announceForAccessibility(
                if (viewModel.question3Expanded.get()) {
                    context?.getString(AppStringRes2.expandedAnnouncement)
                } else {
                    context?.getString(AppStringRes2.collapsedAnnouncement)
                }
            )
        }

        binding.actionButton.setOnClickListener {
            navigate(
                CardReaderFragment.newInstance(action = RefillOrigin.DYS_RCE)
            )
        }

        // Sets the labels here as well, separate from the observer.
        setupAccessibility()

        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.CONTACT_US_ALTETRO_REFILL.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }
}
