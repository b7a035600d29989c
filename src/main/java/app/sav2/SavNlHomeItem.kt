/*
 * Parcelable SAV item restricted to AlphaToken categories. It has no right icon because it does
 * not implement RightIconProvider.
 */
package app.sav2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SavNlHomeItem(
    override val title: Int,
    override val category: Token.AlphaToken,
    override val tag: String? = null,
    override val icon: Int? = null,
    override val tint: Int? = null
) : SavItem(), Parcelable
