/*
 * Parcelable operator with an id, a name and an optional icon URL.
 */
package app.listitems

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Operator(
	val id: String,
	val name: String,
	val iconUrl: String?
) : Parcelable
