/*
 * Shows a static support screen. The title comes from provideTitle, onCreateView inflates the
 * binding, and onViewCreated fills the images and texts and wires the action button to open
 * AltetroRefillFragment.
 */
package app.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.bottombar.NavigationController
import app.images.ImageIds2
import app.nfc.ui.BaseNavigationFragment
import app.altetro.refill.AltetroRefillFragment
import app.resources3.DrawableIds
import app.resources3.ResourceIds2
import app.util.fromHtml
import com.`is`.android.billetique.nfc.databinding.SpinnerListBinding

class SupportFragment2 : BaseNavigationFragment() {

    /**
     * Set in onCreateView; reading it before that point throws
     * UninitializedPropertyAccessException, so every use sits in onViewCreated or later.
     */
    private lateinit var binding: SpinnerListBinding

    override fun provideTitle(): Int = ResourceIds2.support_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ScrollView {
        binding = SpinnerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.footerText.text = getString(ResourceIds2.nfc_footer)
        binding.badgeView.setImageResource(ImageIds2.support_illustration)
        binding.iconView.setImageResource(DrawableIds.support_icon)
        binding.subtitleText.text = getString(ResourceIds2.support_subtitle)
        // The description resource is passed through fromHtml, so markup inside the string is
        // rendered as styled text instead of being shown literally.
        binding.titleText.text = getString(ResourceIds2.support_description).fromHtml()
        binding.actionButton.text = getString(ResourceIds2.support_action)
        // Each click pushes a fresh AltetroRefillFragment instance.
        binding.actionButton.setOnClickListener {
            NavigationController.navigateToClassWithArgs(
                findNavController(),
                AltetroRefillFragment()
            )
        }
    }
}
