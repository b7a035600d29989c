/*
 * A shared zero-length continuation array, for when nothing needs resuming.
 */
package ui.flow

import kotlin.coroutines.Continuation

@JvmField
val a = arrayOfNulls<Continuation<Unit>>(0)
