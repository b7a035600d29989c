/*
 * Parcelable SAV item restricted to BaseToken categories. Unlike the home and other items, it
 * provides a right icon, which defaults to DrawableIds.defaultRightIcon.
 */
package app.sav2

import android.os.Parcelable
import app.resources4.DrawableIds
import kotlinx.parcelize.Parcelize

@Parcelize
data class GalriTiaItem(
    override val title: Int,
    override val category: Token.BaseToken,
    override val tag: String? = null,
    override val icon: Int? = null,
    override val rightIcon: Int = DrawableIds.defaultRightIcon,
    override val tint: Int? = null
) : SavItem(), SavItem.RightIconProvider, Parcelable
