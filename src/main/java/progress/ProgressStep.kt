/*
 * Parcelable description of one progress step: its position, total count, caption resource and
 * fraction.
 */
package progress

import android.os.Parcelable
import androidx.annotation.StringRes

interface ProgressStep : Parcelable {
    val stepIndex: Int
    val totalSteps: Int
    @get:StringRes
    val description: Int
    val fraction: Float
}
