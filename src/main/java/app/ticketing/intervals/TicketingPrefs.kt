/*
 * Reads and writes values in one private SharedPreferences file, reached through the Context.prefs
 * extension that every helper here goes through. getPreference and savePreference pick a typed
 * getter or setter from the runtime type of the value. Named helpers wrap fixed keys for flags,
 * the SDK version, onboarding and deep links. Every write ends with a synchronous commit, and
 * TicketingPrefs forwards to the same extensions for callers that pass a Context.
 */
package app.ticketing.intervals

import android.content.Context
import android.content.SharedPreferences
import com.`is`.android.billetique.nfc.user.preferences.notifications.NotificationCategory
import ticketing.R

/**
 * This is evaluated on each access, so every helper opens the same named file in MODE_PRIVATE.
 */
val Context.prefs: SharedPreferences
    get() = getSharedPreferences("eticketing_nfc_pref", Context.MODE_PRIVATE)

/**
 * The runtime type of defaultValue chooses the getter, and for any other type nothing is read and
 * the default comes back. A key stored with a different type, such as a String read with an Int
 * default, makes the typed getter throw ClassCastException.
 */
fun <T> Context.getPreference(key: String, defaultValue: T): T = with(prefs) {
    when (defaultValue) {
        is Int -> getInt(key, defaultValue)
        is String -> getString(key, defaultValue)
        is Long -> getLong(key, defaultValue)
        is Boolean -> getBoolean(key, defaultValue)
        is Float -> getFloat(key, defaultValue)
        else -> defaultValue
    } as T
}

/**
 * Unrecognised types are stored as their toString form, and a null value is stored as the text
 * "null". getPreference with a default of such a type returns the default rather than this string.
 */
fun <T> Context.savePreference(key: String, value: T) {
    prefs.edit().apply {
        when (value) {
            is Int -> putInt(key, value)
            is String -> putString(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> putString(key, value.toString())
        }
        // commit runs on this editor inside apply, so the write finishes before the call returns.
        commit()
    }
}

fun Context.getSdkVersion(): String = getString(R.string.sdk_version)

fun Context.hasRequestInit() = getFlag("ticketing_request_init")

/**
 * A missing key reads as false.
 */
fun Context.getFlag(key: String) = prefs.getBoolean(key, false)

fun Context.hasBoughtTicket() = getFlag("ticketing_has_bought_ticket")

/**
 * putValue stores true as a real boolean, so getFlag can read it back.
 */
fun Context.setBoughtTicket() = putValue("ticketing_has_bought_ticket", true)

fun Context.setRequestInit() = putValue("ticketing_request_init", true)

fun Context.setNfcLaunch() = putValue("ticketing_nfc_launch", true)

fun Context.hasNfcLaunch(): Boolean = getFlag("ticketing_nfc_launch")

/**
 * Only the versioned key counts here, and markOnboarded is the helper that sets it.
 */
fun Context.hasOnboarded(): Boolean = getFlag("ticketing_onboarding_3.1.8")

// Sets the versioned onboarding flag and drops the older unversioned one.
fun Context.markOnboarded(): Unit = with(prefs) {
    val editor = this.edit()
    editor.putBoolean("ticketing_onboarding_3.1.8", true)
    editor.remove("ticketing_onboarding")
    editor.commit()
}

/**
 * Copies the sdk_version string resource into the ticketing_sdk_version key.
 */
fun Context.saveSdkVersion(): Unit = with(prefs) {
    val editor = this.edit()
    editor.putString("ticketing_sdk_version", getSdkVersion())
    editor.commit()
}

fun Context.getStringOr(key: String, default: String): String {
    // getString is declared nullable, so the elvis keeps the result non-null.
    return prefs.getString(key, default) ?: default
}

/**
 * A missing key reads as the text UNDEFINED.
 */
fun Context.getString(key: String) = getStringOr(key, "UNDEFINED")

fun Context.removeKey(key: String) {
    val editor = prefs.edit()
    editor.remove(key)
    editor.commit()
}

fun Context.containsKey(key: String): Boolean {
    return prefs.contains(key)
}

fun Context.getBooleanOr(key: String, defaultValue: Boolean): Boolean {
    return prefs.getBoolean(key, defaultValue)
}

fun Context.isNotificationEnabled(notificationCategory: NotificationCategory): Boolean {
    // The category name is the key, and its defaultValue applies until a value is saved.
    return getBooleanOr(notificationCategory.name, notificationCategory.defaultValue)
}

fun Context.getDynamicDeepLink(): String? {
    // containsKey is checked first, so an absent link gives null instead of the UNDEFINED
    // fallback.
    return if (containsKey("INTENT_DYNAMIC_DEEP_LINK")) getString("INTENT_DYNAMIC_DEEP_LINK") else null
}

fun Context.clearDynamicDeepLink() {
    removeKey("INTENT_DYNAMIC_DEEP_LINK")
}

fun Context.clearOfferDeepLink() {
    removeKey("INTENT_OFFER_DEEP_LINK")
}

// Booleans are stored as booleans, anything else as its string form.
fun Context.putValue(key: String, value: Any): Unit = with(prefs) {
    val editor = this.edit()
    if (value is Boolean) {
        editor.putBoolean(key, value)
    } else {
        // An Int saved here becomes a string, so getPreference with an Int default would throw on
        // it.
        editor.putString(key, value.toString())
    }
    editor.commit()
}

/**
 * The same preferences for callers that pass the context as an argument.
 */
object TicketingPrefs {
    fun <T> getPreference(context: Context, key: String, defaultValue: T): T = context.getPreference(key, defaultValue)

    fun <T> savePreference(context: Context, key: String, value: T) = context.savePreference(key, value)

    fun getSdkVersion(context: Context): String = context.getSdkVersion()

    fun saveSdkVersion(context: Context) = context.saveSdkVersion()

    fun hasRequestInit(context: Context): Boolean = context.hasRequestInit()

    fun setRequestInit(context: Context) = context.setRequestInit()

    fun getFlag(context: Context, key: String): Boolean = context.getFlag(key)

    fun hasOnboarded(context: Context): Boolean = context.hasOnboarded()

    fun markOnboarded(context: Context) = context.markOnboarded()

    /**
     * Forwards to the String-key getString, which returns UNDEFINED for a missing key.
     */
    fun getString2(context: Context, key: String): String = context.getString(key)

    fun getBooleanOr(context: Context, key: String, defaultValue: Boolean): Boolean = context.getBooleanOr(key, defaultValue)

    fun isNotificationEnabled(context: Context, notificationCategory: NotificationCategory): Boolean =
        context.isNotificationEnabled(notificationCategory)

    fun getDynamicDeepLink(context: Context): String? = context.getDynamicDeepLink()

    fun clearDynamicDeepLink(context: Context) = context.clearDynamicDeepLink()

    fun putValue(context: Context, key: String, value: Any) = context.putValue(key, value)
}
