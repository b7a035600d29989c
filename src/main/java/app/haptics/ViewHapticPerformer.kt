package app.haptics

import android.view.View
import androidx.core.view.ViewCompat

class ViewHapticPerformer(val view: View) : HapticSink {
  override fun perform(hapticFeedbackType: HapticFeedback) {
    // Platform haptic feedback constant for the requested type, -1 if there is none.
    val code = when (hapticFeedbackType) {
      // Branches compare by value, so if two sources share a value, the first listed branch wins.
      HapticFeedback.typeCode16 -> 16
      HapticFeedback.typeCode6 -> 6
      HapticFeedback.typeCode13 -> 13
      HapticFeedback.typeCode23 -> 23
      HapticFeedback.typeCode3 -> 3
      HapticFeedback.typeCode0 -> 0
      HapticFeedback.typeCode17 -> 17
      HapticFeedback.typeCode27 -> 27
      HapticFeedback.typeCode26 -> 26
      HapticFeedback.typeCode9 -> 9
      HapticFeedback.typeCode22 -> 22
      HapticFeedback.typeCode21 -> 21
      HapticFeedback.typeCode1 -> 1
      else -> -1
    }
    // Types with no mapping still reach ViewCompat.performHapticFeedback, with -1.
    ViewCompat.performHapticFeedback(view, code)
  }
}
