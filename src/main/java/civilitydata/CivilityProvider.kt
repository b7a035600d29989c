package civilitydata

import app.userinfo2.Civility

/**
 * The titles the personal info form offers, in the order it shows them.
 */
object CivilityProvider {
    val options: List<Civility> = Civility.entries
}
