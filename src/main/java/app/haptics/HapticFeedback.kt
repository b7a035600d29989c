/*
 * Wraps an Int as an inline value class that names haptic feedback types. Its companion exposes
 * named instances, each read from HapticTypeSource. ViewHapticPerformer matches a requested type
 * against these instances to choose the platform constant.
 */
package app.haptics

@JvmInline
value class HapticFeedback(val value: Int) {
  /**
   * These are custom getters with no backing fields, so every access reads HapticTypeSource again.
   */
  companion object {
    val typeCode16 get() = HapticTypeSource.confirm
    val typeCode6 get() = HapticTypeSource.contextClick
    val typeCode13 get() = HapticTypeSource.gestureEnd
    val typeCode23 get() = HapticTypeSource.gestureThresholdActivate
    val typeCode3 get() = HapticTypeSource.keyboardTap
    val typeCode0 get() = HapticTypeSource.longPress
    val typeCode17 get() = HapticTypeSource.reject
    val typeCode27 get() = HapticTypeSource.segmentFrequentTick
    val typeCode26 get() = HapticTypeSource.segmentTick
    val typeCode9 get() = HapticTypeSource.textHandleMove
    val typeCode22 get() = HapticTypeSource.toggleOff
    val typeCode21 get() = HapticTypeSource.toggleOn
    val typeCode1 get() = HapticTypeSource.virtualKey
  }
}
