package personalinfo

/**
 * How the user's account is linked to a ticketing account; a linked identity can't be edited
 * freely and its fields are required.
 */
enum class UserStatus {
    SIG_LINKED,
    NL_LINKED,
    NOT_LINKED,
}
