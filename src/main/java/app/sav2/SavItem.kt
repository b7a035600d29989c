package app.sav2

import android.os.Parcelable

sealed class SavItem : Parcelable {
    /**
     * Only items that show a right-side icon implement this. GalriTiaItem does.
     */
    interface RightIconProvider {
        val rightIcon: Int
    }
    abstract val title: Int
    abstract val category: Token
    abstract val tag: String?
    abstract val icon: Int?
    abstract val tint: Int?

    // Evaluated on access so that the subclass's category is already set.
    val special: Boolean
        get() = category in listOf(Token.PrimarySpecial, Token.SecondarySpecial)
}
