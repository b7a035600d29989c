package app.form.validation

/**
 * The fields of the profile, address and after-sales forms; each form reports edits with the id
 * of the field, and the label, helper and hint texts are looked up from it.
 */
enum class FormInputId {
    CIVILITY,
    FIRSTNAME,
    LASTNAME,
    BIRTHDATE,
    STREET,
    COMPLEMENT,
    COMPLEMENT2,
    COMPLEMENT3,
    POSTAL_CODE,
    CITY,
    COUNTRY,
    PHONE_CODE,
    MOBILE_NUMBER,
    EMAIL,
    SEPA_LABEL,
    SAV_OFFER,
    SAV_STATION_LINE,
    SAV_EQUIPMENT_NUMBER,
    SAV_DATE,
    SAV_DATE_TIME,
    SAV_MESSAGE
}
