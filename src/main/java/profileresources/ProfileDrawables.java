package profileresources;

/**
 * Resource ids of the menu entries (icons, titles and bottom bar item ids), named by the files that
 * use them: each field holds the id of the drawable resource it names. Public, static and not final, as
 * in the other id tables.
 */
public final class ProfileDrawables {
    public static int alertsNotifications = com.is.android.R.drawable.ic_profile_alerts_notifications;
    public static int evdeNex = com.is.android.R.drawable.ic_profile_evde_nex;
    public static int lastValidation = com.is.android.R.drawable.ic_profile_last_validation;
    public static int meansOfPayment = com.is.android.R.drawable.ic_profile_means_of_payment;
    public static int myDemands = com.is.android.R.drawable.ic_profile_my_demands;
    public static int personalInfo = com.is.android.R.drawable.ic_profile_personal_info;
    public static int solidarityProfile = com.is.android.R.drawable.ic_profile_solidarity_profile;
    public static int support = com.is.android.R.drawable.ic_profile_support;
    public static int travelPreferences = com.is.android.R.drawable.ic_profile_travel_preferences;
}
