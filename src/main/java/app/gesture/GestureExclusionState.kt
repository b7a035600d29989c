package app.gesture

import v2.n0_2
import v2.r3_2

/**
 * The lambda yields false, so the flag reads as not excluded unless it is set elsewhere.
 */
val gestureRecognitionExcluded: r3_2<Boolean> = n0_2.h { false }
