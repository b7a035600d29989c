/*
 * Parcelable option for one transport mode, with an enabled flag, operators, submodes and a flag
 * for displaying the submode.
 */
package app.listitems

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ModeOption(
    val mode: app.line3.TransportMode,
    val enabled: Boolean = true,
    val operators: List<Operator> = emptyList(),
    val submodes: List<app.line3.TransportMode> = emptyList(),
    val displaySubMode: Boolean = false,
): Parcelable
