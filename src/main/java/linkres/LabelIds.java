package linkres;

/**
 * The useful links' labels (UsefulLinksButton) and the sheet's subtitle (UsefulLinksFragment). Public, static and
 * not final, as in the other id tables.
 */
public final class LabelIds {
    public static int a = com.is.android.R.string.useful_links_ask_ai;
    public static int b = com.is.android.R.string.useful_links_alerts;
    public static int c = com.is.android.R.string.useful_links_customer_service;
    public static int d = com.is.android.R.string.useful_links_locate_sav;
    public static int e = com.is.android.R.string.useful_links_manage_multiple_tickets;
    public static int f = com.is.android.R.string.useful_links_faq;
    public static int g = com.is.android.R.string.useful_links_survey;
    public static int i = com.is.android.R.string.useful_links_validate_with_phone;
    public static int usefulLinksSubtitle = com.is.android.R.string.useful_links_subtitle;
}
