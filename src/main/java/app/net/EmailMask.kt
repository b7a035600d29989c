/*
 * Regex replacement function that turns each email match into one fixed placeholder.
 */
package app.net

object EmailMask : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        return "CS_ANONYMIZED_EMAIL"
    }
}
