package app.civility

import app.resources3.ResourceIds2
import app.userinfo2.Civility

/**
 * The string that names the user's title, as the after-sales form shows it.
 */
fun Civility.toDescriptionResId(): Int =
    when (this) {
        Civility.M -> ResourceIds2.civility_male
        Civility.F -> ResourceIds2.civility_female
    }
