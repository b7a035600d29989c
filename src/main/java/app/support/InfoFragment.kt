/*
 * Shows a fixed information screen whose texts and images all come from resources, with one button
 * that steps back in navigation.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.nfc.ui.BaseNavigationFragment
import app.resources3.ResourceIds2
import app.resources4.DrawableIds
import app.ui.binding5.SpinnerListBinding

class InfoFragment : BaseNavigationFragment() {

    /**
     * Assigned in onCreateView, before onViewCreated fills it.
     */
    private lateinit var binding: SpinnerListBinding

    private fun onBackClicked(view: View) {
        findNavController().navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footerText.text = getString(ResourceIds2.supportHeader)
        binding.badgeView.setImageResource(DrawableIds.infoBadge)
        binding.iconView.setImageResource(DrawableIds.infoIcon)
        binding.subtitleText.text = getString(ResourceIds2.infoSubtitle)
        binding.titleText.text = getString(ResourceIds2.infoTitle)
        binding.actionButton.text = getString(ResourceIds2.infoBackLabel)
        binding.actionButton.setOnClickListener(::onBackClicked)
    }

    /**
     * Reuses the id form's title instead of a title of its own.
     */
    override fun provideTitle() = ResourceIds2.idInputTitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        // Inflated without attaching to the container, because the framework adds the returned
        // root itself.
        binding = SpinnerListBinding.inflate(inflater, container, false)
        return binding.root
    }
}
