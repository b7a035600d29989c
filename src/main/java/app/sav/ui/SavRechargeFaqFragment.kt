/*
 * Shows a support detail card with an expandable FAQ section, a contact link and a button that
 * opens the watch check screen. onCreateView inflates the layout and stores it in binding before
 * registerUI wires the listeners. The expanded flag is shared by the label3 click handler and the
 * initial label setup, so the spoken button label matches the current state. Each tap flips the
 * flag, rotates the icon, toggles contentGroup visibility and updates the label.
 */
package app.sav.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bottombar.NavigationController
import app.bottombar.ToolbarConfig
import app.resources3.ColorIds
import app.resources3.ResourceIds2
import app.sav2.ContactUsSource
import app.ticket.binding.ContactUsUrlBuilder
import app.ui.binding5.DetailCardBinding
import app.util.clearAccessibilityLabel
import app.util.getColorFromFragment
import app.util.setButtonLabel
import com.calberio.core.util.BaseBindingFragment
import design.compose.common.AppStringRes
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SavRechargeFaqFragment : BaseBindingFragment<DetailCardBinding, SavRechargeFaqViewModel>() {

    override val viewModel: SavRechargeFaqViewModel by viewModel()

    override fun hasToolbar(): ToolbarConfig? = ToolbarConfig(
        color = getColorFromFragment(ColorIds.colorSlot24),
        title = getString(ResourceIds2.connect_support),
        elevation = 0f,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = DetailCardBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    /**
     * Tracks whether the FAQ content group is shown; registerUI sets it back to false each time it
     * runs.
     */
    private var expanded = false

    override fun SavRechargeFaqViewModel.registerUI() {
        // Resetting here keeps the flag in step with the label that is set at the end of this
        // method whenever the view is rebuilt.
        expanded = false
        binding.label3.setOnClickListener {
            expanded = !expanded
            binding.iconSecondary.rotateIcon()
            binding.contentGroup.visibility = if (expanded) View.VISIBLE else View.GONE
            binding.label3.setButtonLabel(
                context?.getString(
                    if (expanded) AppStringRes.connect_list_connect_on_app_expanded else AppStringRes.connect_list_connect_on_app_collapsed,
                ),
            )
        }
        // Opens the contact URL, built for ContactUsSource.ALTETRO_WITH_TEL, through the view
        // model's LinkOpener.
        binding.layoutTop.setOnClickListener {
            viewModel.openBrowser.openLink(
                requireContext(),
                ContactUsUrlBuilder.buildUrl(requireContext(), ContactUsSource.ALTETRO_WITH_TEL),
            )
        }
        binding.actionButton.setOnClickListener {
            findNavController().navigateTo(SavWatchCheckContentFragment())
        }
        binding.layoutTop.clearAccessibilityLabel()
        // Sets the starting label; because expanded was just reset, this picks the collapsed
        // string.
        binding.label3.setButtonLabel(
            context?.getString(
                if (expanded) AppStringRes.connect_list_connect_on_app_expanded else AppStringRes.connect_list_connect_on_app_collapsed,
            ),
        )
    }

    // Animates the rotation to 180° from 0°, otherwise back to 0°
    fun View.rotateIcon() {
        val from = rotation
        // Any rotation other than exactly 0 targets 0, so a tap during an animation (for example
        // at 90°) sends the icon back to 0 instead of on to 180.
        val to = if (from == 0f) 180f else 0f
        // With a single value, the animator starts from the view's current rotation.
        ObjectAnimator.ofFloat(this, "rotation", to).start()
    }
}
