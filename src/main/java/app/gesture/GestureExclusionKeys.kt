package app.gesture

import t4.h0_2

object GestureExclusionKeys {
    /**
     * Typed as Boolean; anything matching this key by name depends on this exact string.
     */
    val excludeFromGestureRecognition = h0_2<Boolean>("ExcludeFromGestureRecognition")
}
