package consentresources;

/**
 * Resource ids of the consent texts: each field holds the id of the string of the same meaning.
 * Public, static and not final, as in the other id tables.
 */
public final class ConsentStrings {
    public static int agreeCommercialCommunication = com.is.android.R.string.agree_commercial_communication;
    public static int dontAgreeInstitutionalCommunication = com.is.android.R.string.dont_agree_institutional_communication;

    private ConsentStrings() {
    }
}
