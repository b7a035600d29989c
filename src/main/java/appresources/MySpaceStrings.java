package appresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the string resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class MySpaceStrings {
    public static int accessibilityCompliant = com.is.android.R.string.my_space_accessibility_compliant;
    public static int beta = com.is.android.R.string.my_space_beta;
    public static int bookings = com.is.android.R.string.my_space_bookings;
    public static int faq = com.is.android.R.string.my_space_faq;
    public static int ia = com.is.android.R.string.my_space_ia;
    public static int lastValidation = com.is.android.R.string.my_space_last_validation;
    public static int locateSavPoint = com.is.android.R.string.my_space_locate_sav_point;
    public static int manageMyPass = com.is.android.R.string.my_space_manage_my_pass;
    public static int manageMyTickets = com.is.android.R.string.my_space_manage_my_tickets;
    public static int meansOfPayment = com.is.android.R.string.my_space_means_of_payment;
    public static int myDemands = com.is.android.R.string.my_space_my_demands;
    public static int personalInfo = com.is.android.R.string.my_space_personal_info;
    public static int sav = com.is.android.R.string.my_space_sav;
    public static int support = com.is.android.R.string.my_space_support;
    public static int ticketing = com.is.android.R.string.my_space_ticketing;
    public static int travelPreferences = com.is.android.R.string.my_space_travel_preferences;
}
