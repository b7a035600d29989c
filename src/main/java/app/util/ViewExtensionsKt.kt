/*
 * View and context helpers for dp-to-pixel conversion, dimension lookup, searching a view tree by
 * type, padding views from window insets, and showing or hiding views. setGone and setInvisible
 * both pass through setVisibilityAnimated, which either switches visibility at once or fades alpha
 * and switches visibility when the fade ends. fadeIn works the other way round: it makes the view
 * visible first and then animates alpha. Neither path restores alpha afterwards, so a view keeps
 * whatever alpha the last animation left.
 */
@file:JvmName("ViewExtensionsKt")

package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.TooltipCompat
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import app.util.ui.KeyboardHelper.KeyboardUtils
import androidx.core.graphics.Insets
import kotlin.math.max
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Scales by densityDpi / 160 and truncates. For example, 16dp at 480dpi gives 48px, and 1dp at
 * 240dpi gives 1.5, which becomes 1px.
 */
private fun Context.dpToPixels(size: Int): Int = (size * (resources.displayMetrics.densityDpi / 160f)).toInt()

fun Activity.dpToPx(size: Int): Int = dpToPixels(size)

fun Context.dpToPx(size: Float): Int = dpToPixels(size)

/**
 * Returns 0 when the fragment has no context, that is, when it is detached.
 */
fun Fragment.dpToPx(size: Int): Int {
    return context?.dpToPixels(size) ?: 0
}

fun Context.dpToPx(size: Int): Int = dpToPixels(size)

fun dpToPx2(context: Context, size: Int): Int = context.dpToPixels(size)

fun Context.getDimenPixelOffset(res: Int): Int = resources.getDimensionPixelOffset(res)

fun Fragment.getDimenPixelOffset(res: Int): Int {
    return context?.resources?.getDimensionPixelOffset(res) ?: 0
}

// Collects every view of the given type inside this view group.
fun <T : View> ViewGroup.findViewsByType(type: Class<T>): List<T> {
    val collector = TypedViewCollector(type)
    ViewTreeTraverser.from(collector).traverse(this)
    return collector.result()
}

/**
 * Only the navigation-bar insets are read; the status bar's top inset is not included.
 */
fun WindowInsetsCompat.getSystemBarsInsets(): Insets = getInsets(WindowInsetsCompat.Type.navigationBars())

fun WindowInsetsCompat.getDisplayCutoutInsets(): Insets = getInsets(WindowInsetsCompat.Type.displayCutout())

fun <T : View> T.setGone(
    animate: Boolean = false,
    duration: Long = 300L,
    startDelay: Long = 0L,
    endAction: T.() -> Unit = {},
) = setVisibilityAnimated(View.GONE, animate, duration, startDelay, endAction = endAction)

/**
 * Used by setGone and setInvisible. When animate is false, the duration, delay and endAction are
 * ignored.
 */
private fun <T : View> T.setVisibilityAnimated(
    visibility: Int,
    animate: Boolean = false,
    duration: Long,
    startDelay: Long,
    toAlpha: Float = 0F,
    endAction: T.() -> Unit = {},
) {
    if (animate) {
        // animate() reuses the view's single ViewPropertyAnimator, and setListener replaces any
        // listener attached by an earlier call to this helper or to fadeIn.
        animate()
            .alpha(toAlpha)
            .setStartDelay(startDelay)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Visibility changes only after the fade ends, so the view keeps its layout
                    // space and receives touches while fading.
                    this@setVisibilityAnimated.visibility = visibility
                    endAction(this@setVisibilityAnimated)
                }
            })
    } else {
        this.visibility = visibility
    }
}

fun <T : View> T.setInvisible(
    animate: Boolean = false,
    duration: Long = 300L,
    startDelay: Long = 0L,
    endAction: T.() -> Unit = {},
) = setVisibilityAnimated(View.INVISIBLE, animate, duration, startDelay, endAction = endAction)

/**
 * Runs block only when the view becomes visible. Being inline, it also allows block to return from
 * the calling function.
 */
inline fun <T : View> T.setVisibleIf(condition: Boolean, block: T.() -> Unit = {}) {
    visibility = if (condition) View.VISIBLE else View.GONE
    if (condition) {
        block(this)
    }
}

fun <T : View> T.fadeIn(
    animate: Boolean = false,
    duration: Long = 300L,
    startDelay: Long = 0L,
    toAlpha: Float = 1F,
    endAction: T.() -> Unit = {},
) {
    if (animate) {
        // The animation starts from the view's current alpha. After a non-animated setGone the
        // alpha is still 1, so the animation runs from 1 to 1 and no fade is visible.
        this.animate()
            .alpha(toAlpha)
            .setStartDelay(startDelay)
            .setDuration(duration)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Visibility is set when the animation starts, which is after startDelay, so
                    // the view stays hidden during the delay.
                    visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    endAction(this@fadeIn)
                }
            })
    } else {
        // Alpha is left as it is, so a view previously faded out with animation becomes VISIBLE
        // but stays transparent.
        visibility = View.VISIBLE
    }
}

@Deprecated("")
fun View.showOrHide(show: Boolean, animate: Boolean) = if (show) fadeIn(animate) else setGone(animate)

fun View.hideSoftKeyboard() = KeyboardUtils.hideKeyboard(this)

/** A long press (or hover) shows the view's description, else its text, as a tooltip. */
fun View.setHintOnHold() = TooltipCompat.setTooltipText(this, contentDescription ?: (this as? TextView)?.text)

/**
 * Sets side and bottom padding from the navigation bars, keeps the current top padding, and lets
 * the keyboard push the bottom padding up.
 */
fun View.applyNavBarPadding() = ViewCompat.setOnApplyWindowInsetsListener(this) { target, insets ->
    val bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    val systemBarsInsets = insets.getSystemBarsInsets()
    // The bottom padding is the larger of the keyboard and navigation-bar heights. For example, a
    // keyboard of 800 with a bar of 48 gives 800, and with the keyboard hidden it gives 48.
    target.setPadding(
        systemBarsInsets.left,
        paddingTop,
        systemBarsInsets.right,
        max(bottom, systemBarsInsets.bottom),
    )

    // Returning CONSUMED stops these insets from reaching the view's children.
    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
}

/**
 * Sets only the left and right padding from the navigation bars and keeps the current top and
 * bottom padding; the insets are consumed as above.
 */
fun View.applySystemBarsPadding() = ViewCompat.setOnApplyWindowInsetsListener(this) { target, insets ->
    val systemBarsInsets = insets.getSystemBarsInsets()
    target.setPadding(
        systemBarsInsets.left,
        paddingTop,
        systemBarsInsets.right,
        paddingBottom,
    )

    return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
}

/**
 * Per LayoutInflater, when attachToRoot is true the returned view is this group, not the inflated
 * layout's root.
 */
fun ViewGroup.inflateLayout(
    @LayoutRes layout: Int,
    attachToRoot: Boolean,
): View = LayoutInflater.from(context).inflate(layout, this, attachToRoot)

/**
 * A Float overload with the same formula, so fractional dp work too. For example, 0.5dp at 320dpi
 * gives 1px.
 */
private fun Context.dpToPixels(size: Float): Int = (size * (resources.displayMetrics.densityDpi / 160f)).toInt()
