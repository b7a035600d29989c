/*
 * Accessibility helpers that change what services announce for a View: one relabels the click
 * action, the others install an AccessibilityDelegateCompat that rewrites the node's class, click
 * or select label and state. A view holds one delegate, so the last delegate-based setter called
 * on a view replaces any earlier one.
 */
package app.util

import android.view.View
import android.widget.Button
import android.widget.RadioButton
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import resources.R

/**
 * Relabels the click action announced by accessibility services with roleDescription; no custom
 * command is attached.
 */
fun View.setRoleDescription(roleDescription: String) {
    ViewCompat.replaceAccessibilityAction(
        this, AccessibilityActionCompat.ACTION_CLICK, roleDescription, null,
    )
}

/**
 * Announces the view as a Button; a click action labelled with label is added only when label is
 * non-null.
 */
fun View.setButtonLabel(label: String? = null) {
    val view = this
    ViewCompat.setAccessibilityDelegate(
        view,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                // super fills the node from the host first, so the values set below override the
                // view's own.
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = Button::class.qualifiedName
                label?.run {
                    info.addAction(
                        AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, this)
                    )
                }
            }
        }
    )
}

/**
 * The default label is read from the view's context when called; unlike setButtonLabel, the
 * announced class is left as is.
 */
fun View.setClickLabel(roleDescription: String = context.getString(R.string.default_click_label)) {
    val view = this
    ViewCompat.setAccessibilityDelegate(
        view,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.addAction(
                    AccessibilityActionCompat(
                        AccessibilityNodeInfoCompat.ACTION_CLICK,
                        roleDescription
                    )
                )
            }
        }
    )
}


/** The default click label (setClickLabel's) on [view], a card that opens a screen. */
fun setDefaultAccessibility(view: View) = view.setClickLabel()


/**
 * Announces the view as a radio button; arguments are captured at call time, so call again
 * whenever the checked state changes, and actionLabel labels ACTION_SELECT rather than click.
 */
fun View.setRadioButtonState(
    stateDescription: String? = null,
    actionLabel: String? = null,
    checkable: Boolean = false,
    checked: Boolean = false
) {
    val view = this
    ViewCompat.setAccessibilityDelegate(
        view,
        object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.className = RadioButton::class.qualifiedName
                info.isCheckable = checkable
                info.isChecked = checked
                info.stateDescription = stateDescription
                actionLabel?.run {
                    info.addAction(
                        AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_SELECT, this)
                    )
                }
            }
        }
    )
}
