/*
 * Shows a scrolling card screen whose header image is animated along X and whose detail image is
 * animated along Y. Its action button appears only when create was given the SAV flag. The flag
 * travels in the arguments bundle and is read lazily, and the button opens SavOtherRequestFragment
 * through the navigation controller. Animators are collected each time the view is built and
 * cancelled when the fragment is destroyed.
 */
package app.cardreader2

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.`is`.android.billetique.nfc.common.fragments.AnimationOrientation
import app.nfc.ui.AnimationParams
import app.nfc.ui.BaseNavigationFragment
import app.resources3.ResourceIds2
import app.sav.other.SavOtherRequestFragment
import app.ui.binding5.ScrollCardBinding2
import app.util.applyNavBarPadding
import app.util.bundleOf

class PassCardFragment : BaseNavigationFragment() {

    companion object {
        private const val FROM_SAV = "FROM_SAV"

        fun create(fromSav: Boolean) = PassCardFragment().apply {
            this.arguments = bundleOf(FROM_SAV to fromSav)
        }
    }

    private lateinit var binding: ScrollCardBinding2

    /**
     * requireArguments throws when no arguments are set; create always sets them.
     */
    private val isFromSav: Boolean by lazy { requireArguments().getBoolean(FROM_SAV) }

    private val animators: MutableList<ObjectAnimator> = mutableListOf()

    override fun provideTitle() = ResourceIds2.passCardTitle

    private fun onStolenButtonClick(v: View) {
        findNavController().navigateTo(
            SavOtherRequestFragment.create()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScrollCardBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        animators.forEach { it.cancel() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootScroll.applyNavBarPadding()
        binding.actionButton.isVisible = isFromSav
        binding.actionButton.setOnClickListener { onStolenButtonClick(it) }

        // Emptied on every view creation so a rebuilt view does not keep animators from the
        // previous one.
        animators.clear()

        binding.headerBlock.cardImage.let {
            // The header image runs from 7 × 10 = 70 to 17 × 10 = 170 along X.
            animators.add(
                animateCard(
                    it,
                    AnimationParams(
                        orientation = AnimationOrientation.X,
                        start = 7f * 10,
                        stop = 17f * 10
                    )
                )
            )
        }

        binding.detailBlock.secondImage.let {
            // The detail image runs from -3 × 10 = -30 to -7.5 × 10 = -75 along Y.
            animators.add(
                animateCard(
                    it,
                    AnimationParams(
                        orientation = AnimationOrientation.Y,
                        start = -3f * 10,
                        stop = -7.5f * 10
                    )
                )
            )
        }
    }
}
