/*
 * Pairs a consent type with whether the user approved it.
 */
package app.userinfo2

data class IdfmUserConsent(
    val type: ConsentType,
    val isApproved: Boolean
)
