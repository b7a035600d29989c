package cardcontent

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import app.ui.binding5.CardItemBinding6
import util.dpToPx2

/**
 * Left icon slides 20dp right and back while the right icon slides 20dp left and back; each cycle
 * takes 1400ms and repeats.
 */
fun CardItemBinding6.playShake() {
    val anims = arrayOf(
        ObjectAnimator.ofFloat(leftIcon, "translationX", 0f, leftIcon.context.dpToPx2(20)).setDuration(700),
        ObjectAnimator.ofFloat(leftIcon, "translationZ", 0f, leftIcon.context.dpToPx2(5)).setDuration(0),
        ObjectAnimator.ofFloat(leftIcon, "translationX", leftIcon.context.dpToPx2(20), 0f).setDuration(700),
        ObjectAnimator.ofFloat(leftIcon, "translationZ", leftIcon.context.dpToPx2(5), 0f).setDuration(0)
    )
    playSequentially(anims.asList())

    val anims2 = arrayOf(
        ObjectAnimator.ofFloat(rightIcon, "translationX", 0f, rightIcon.context.dpToPx2(-20)).setDuration(700),
        ObjectAnimator.ofFloat(rightIcon, "translationX", rightIcon.context.dpToPx2(-20), 0f).setDuration(700)
    )
    playSequentially(anims2.asList())

}

fun playSequentially(animationList: List<ObjectAnimator>) {
    AnimatorSet().apply {
        // Resolves to AnimatorSet's own member, not this function, so there is no recursion.
        playSequentially(animationList)
        interpolator = LinearInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
            }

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
