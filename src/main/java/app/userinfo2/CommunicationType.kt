/*
 * Maps both consent types to a description string resource and to a reference text, and the
 * exhaustive when blocks force any new type to be mapped.
 */
package app.userinfo2

import consentresources.ConsentStrings

fun ConsentType.toDescriptionResId(): Int =
    when (this) {
        ConsentType.AGREE_COMMERCIAL_COMMUNICATION -> ConsentStrings.agreeCommercialCommunication
        ConsentType.DONT_AGREE_INSTITUTIONAL_COMMUNICATION -> ConsentStrings.dontAgreeInstitutionalCommunication
    }

fun ConsentType.reference() = when (this) {
    // Example: DONT_AGREE_INSTITUTIONAL_COMMUNICATION gives INSTITUTIONAL_COMMUNICATION.
    ConsentType.AGREE_COMMERCIAL_COMMUNICATION -> "COMMERCIAL_COMMUNICATION"
    ConsentType.DONT_AGREE_INSTITUTIONAL_COMMUNICATION -> "INSTITUTIONAL_COMMUNICATION"
}
