package com.`is`.android.sharedextensions

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Sets [View]'s accessibility heading setting */
fun View.setAccessibilityHeadingCompat() {
  ViewCompat.setAccessibilityHeading(this, true)
}

/** @param roleDescription a short description of the role of the view. Used by talkback */
fun View.setAccessibilityAsButton(roleDescription: String? = null) {
  // This replaces any delegate already on the view, so combining it with
  // setAccessibilityRoleDescription keeps only whichever ran last.
  ViewCompat.setAccessibilityDelegate(this, object: AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
      host: View,
      info: AccessibilityNodeInfoCompat
    ) {
      super.onInitializeAccessibilityNodeInfo(host, info)

      // Reports the view as a Button to accessibility services.
      info.className = Button::class.qualifiedName
      roleDescription?.let {
        // The click action is relabelled only when roleDescription is given; with null, only the
        // Button class name is reported.
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, it))
      }
    }
  })
}

/**
 * This method replaces the current action with the same one, but with a new label. This way a
 * view can keep its original role, but still display a message to the user about what it does.
 *
 * @param roleDescription String to be used by talkback to describe this view
 */
fun View.setAccessibilityActionOnClick(roleDescription: String) {
  // A null command leaves click handling to the view itself, so only the label TalkBack announces
  // changes.
  ViewCompat.replaceAccessibilityAction(
    this,
    AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
    roleDescription,
    null
  )
}

/**
 * This method replaces the view's role description, this is useful when you
 * want a view to maintain its role, but talkback should read out a different one.
 *
 * @param roleLabel the new role label to use for talkback
 */
fun View.setAccessibilityRoleDescription(roleLabel: String) {
  ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
      host: View,
      info: AccessibilityNodeInfoCompat
    ) {
      super.onInitializeAccessibilityNodeInfo(host, info)

      info.roleDescription = roleLabel
    }
  })
}

/**
 * Sends a view focused accessibility event for the given view.
 */
fun View.setTalkbackFocus() {
  sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
}
