/*
 * Shows the card reading help screen by inflating its view binding and building two card
 * animations with animateCard, one on the X axis and one on the Y axis. The animators are
 * collected in a list when the view is created and cancelled together in onDestroy.
 */
package com.`is`.android.billetique.nfc.ticketing.altetro.cardreader

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.fragments.AnimationOrientation
import app.nfc.ui.AnimationParams
import app.nfc.ui.BaseNavigationFragment
import com.`is`.android.billetique.nfc.databinding.CardReaderHelperFragmentBinding

class CardReaderHelperFragment: BaseNavigationFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    lateinit var binding: CardReaderHelperFragmentBinding
    private val animations: MutableList<ObjectAnimator> = mutableListOf()

    override fun provideTitle() = R.string.card_reading_help_title

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CardReaderHelperFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first keeps a recreated view from holding the previous view's animators
        // alongside the new ones.
        animations.clear()
        animations.add(animateCard(binding.cardReaderBack.cardImage, AnimationParams(AnimationOrientation.X, 70F, 170F)))
        animations.add(animateCard(binding.cardReaderTop.cardImage, AnimationParams(AnimationOrientation.Y, -30F, -75F)))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels only the animators added since the last onViewCreated.
        animations.forEach { it.cancel() }
    }
}
