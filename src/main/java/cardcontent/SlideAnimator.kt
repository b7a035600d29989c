/*
 * Runs endless slide animations on card view bindings. Each extension builds `ObjectAnimator`s on
 * a view's translation properties and hands them to `playSequentially`. That function chains them
 * in one `AnimatorSet` with linear timing and starts the set again whenever it ends.
 */
package cardcontent

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import app.ui.binding5.CardItemBinding6
import app.util.dpToPx2

/**
 * The icon slides 20dp right over 700ms, then its Z lifts 5dp instantly, then it slides back over
 * 700ms and Z drops to 0 instantly. At the same time, `rightImage` slides 20dp left and back.
 */
fun CardItemBinding6.playShake() {
    val anims = arrayOf(
        ObjectAnimator.ofFloat(icon, "translationX", 0f, dpToPx2(icon.context, 20).toFloat()).setDuration(700),
        ObjectAnimator.ofFloat(icon, "translationZ", 0f, dpToPx2(icon.context, 5).toFloat()).setDuration(0),
        ObjectAnimator.ofFloat(icon, "translationX", dpToPx2(icon.context, 20).toFloat(), 0f).setDuration(700),
        ObjectAnimator.ofFloat(icon, "translationZ", dpToPx2(icon.context, 5).toFloat(), 0f).setDuration(0)
    )
    playSequentially(anims.asList())

    val anims2 = arrayOf(
        ObjectAnimator.ofFloat(rightImage, "translationX", 0f, dpToPx2(rightImage.context, -20).toFloat()).setDuration(700),
        ObjectAnimator.ofFloat(rightImage, "translationX", dpToPx2(rightImage.context, -20).toFloat(), 0f).setDuration(700)
    )
    // This call builds a second, separate set, so the `rightImage` motion runs in parallel with
    // the icon's rather than after it. Both cycles last 1400ms.
    playSequentially(anims2.asList())

}

/**
 * List order is playback order, and each animator starts only after the previous one finishes.
 */
fun playSequentially(animationList: List<ObjectAnimator>) {
    AnimatorSet().apply {
        playSequentially(animationList)
        interpolator = LinearInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

            // `animation` is the whole set, so calling start replays the sequence from its first
            // animator.
            override fun onAnimationEnd(animation: Animator?) {
                // Restart so the sequence keeps looping.
                animation?.start()
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }
        })
        start()
    }
}

/**
 * The card reader's card icon slides 20dp right and back; each cycle takes 1400ms and repeats.
 */
fun com.`is`.android.billetique.nfc.databinding.ReadCardViewBinding.playShake() {
    playSequentially(listOf(
        ObjectAnimator.ofFloat(iconCard, "translationX", 0f, dpToPx2(iconCard.context, 20).toFloat()).setDuration(700),
        ObjectAnimator.ofFloat(iconCard, "translationX", dpToPx2(iconCard.context, 20).toFloat(), 0f).setDuration(700)
    ))
}
