/*
 * Maps the names that the NL begin screen reads to string ids whose resource names carry the
 * nl_begin_ prefix, so a field name and its resource name differ. Each value is read from the R
 * class when this class is first initialized.
 */
package app.resources3;

/**
 * String ids of the NL begin screen, under the names its fragment reads. Public, static and not
 * final, as in the other id tables.
 */
public final class IdsTexts {
    /**
     * Because these fields are not final, none of them is a constant expression, so none can serve
     * as a switch case label.
     */
    public static int pageTitle = com.is.android.R.string.nl_begin_page_title;
    public static int dateSelectorRole = com.is.android.R.string.nl_begin_date_selector_role;
    public static int okButton = com.is.android.R.string.nl_begin_ok;
    public static int confirmTitle = com.is.android.R.string.nl_begin_confirm_title;
    public static int confirmMessage = com.is.android.R.string.nl_begin_confirm_message;
    public static int confirmPositive = com.is.android.R.string.nl_begin_confirm_positive;
    public static int confirmNegative = com.is.android.R.string.nl_begin_confirm_negative;
    public static int cohabitationTitle = com.is.android.R.string.nl_begin_cohabitation_title;
    public static int cohabitationMessage = com.is.android.R.string.nl_begin_cohabitation_message;
    public static int phoneActiveDesc = com.is.android.R.string.nl_begin_phone_active_desc;
    public static int phoneActiveMessage = com.is.android.R.string.nl_begin_phone_active_message;
    public static int phoneActiveButton = com.is.android.R.string.nl_begin_phone_active_button;
    /**
     * fenvoToMessage holds the id of nl_begin_lost_or_stolen_message; no field here bears that
     * resource's own name, so code that wants the text must read this field.
     */
    public static int fenvoToMessage = com.is.android.R.string.nl_begin_lost_or_stolen_message;
    public static int alreadyActiveTitle = com.is.android.R.string.nl_begin_already_active_title;
    public static int alreadyActiveMessage = com.is.android.R.string.nl_begin_already_active_message;
    public static int alreadyActiveButton = com.is.android.R.string.nl_begin_already_active_button;
}
