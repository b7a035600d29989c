/*
 * Builds a CompletePersonalInfoItem from a UserProfile by copying its identity fields and making
 * one consent entry for each requested consent type.
 */
package personalinfo

import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import app.userinfo2.UserProfile
import kotlinx.collections.immutable.toImmutableList

internal fun UserProfile.toCompletePersonalInfoItem(
    displayedConsents: List<ConsentType>
): CompletePersonalInfoItem {
    val civility = civility
    val firstName = firstName
    val lastName = lastName
    val birthdate = birthDate
    // The output follows the order and length of the requested types, not the profile's own
    // consents. A type the profile lacks becomes unapproved. For example, requesting [A, B] when
    // the profile approves only B gives A false and B true.
    val displayedConsents = displayedConsents.map { consentType ->
        UserConsent(
            type = consentType,
            isApproved = consents.find { it.type == consentType }?.isApproved ?: false
        )
    }.toImmutableList()

    return CompletePersonalInfoItem(
        civility = civility,
        firstName = firstName,
        lastName = lastName,
        birthDate = birthdate,
        consents = displayedConsents
    )
}
