package cymelio

/**
 * The countries of the Single Euro Payments Area, by the ISO 3166 code that starts their IBANs;
 * OldAddPaymentViewModel accepts an IBAN only from one of them.
 */
enum class SepaCountryCode {
    AD, AT, BE, BG, CH, CY, CZ, DE, DK, EE, ES, FI, FR, GB, GI, GR, HR, HU, IE, IS,
    IT, LI, LT, LU, LV, MC, MT, NL, NO, PL, PT, RO, SE, SI, SK, SM, VA,
}
