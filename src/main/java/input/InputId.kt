package input

/**
 * The fields of the complete-personal-info form, in the order the form shows them; CONSENTS is
 * the consent choices block.
 */
enum class InputId {
    CIVILITY,
    FIRSTNAME,
    LASTNAME,
    BIRTHDATE,
    CONSENTS,
}
