package radio

import androidx.annotation.StringRes
import design.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/** The titles the civility radio group offers (app.userinfo2.Civility.toGender gives one). */
enum class Civility { M, F }

/** The label of a title's radio button. */
@StringRes
fun Civility.labelRes(): Int = when (this) {
    Civility.M -> R.string.civility_mr
    Civility.F -> R.string.civility_mrs
}

object CivilityDefaults {
    /** Every title, in declaration order. */
    val valueList: ImmutableList<Civility> = Civility.entries.toImmutableList()
}
