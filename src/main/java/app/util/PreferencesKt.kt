package app.util

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import androidx.annotation.BoolRes
import app.preferences.AppPreferences

/** The app's default preferences, the store the settings screens write. */
fun Context.getPreferences(): SharedPreferences? = AppPreferences.preferences(this)

@JvmName("getPreferencesOf")
fun getPreferences(context: Context): SharedPreferences? = context.getPreferences()

/** A boolean setting of the app's default preferences; [default] when it was never written. */
fun Context.getBooleanPref(key: String, default: Boolean = false): Boolean =
    AppPreferences.preferences(this).getBoolean(key, default)

@JvmName("getBooleanPrefOf")
fun getBooleanPref(context: Context, key: String, default: Boolean = false): Boolean =
    context.getBooleanPref(key, default)

/** A production build is one that can't be debugged (release signing leaves the flag off). */
@get:JvmName("isProductionBuildFlag")
val Context.isProductionBuild: Boolean
    get() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

fun Context.isProductionBuild(): Boolean = isProductionBuild

@JvmName("isProductionBuildOf")
fun isProductionBuild(context: Context): Boolean = context.isProductionBuild

/** A feature switched on or off by a bool resource of the app. */
fun Context.isFeatureEnabled(@BoolRes featureRes: Int): Boolean = resources.getBoolean(featureRes)

@JvmName("isFeatureEnabledOf")
fun isFeatureEnabled(context: Context, @BoolRes featureRes: Int): Boolean = context.isFeatureEnabled(featureRes)

/** A text setting of the app's default preferences; [default] when it was never written. */
fun Context.getStringPref(key: String, default: String?): String? =
    AppPreferences.preferences(this).getString(key, default)

@JvmName("getStringPrefOf")
fun getStringPref(context: Context, key: String, default: String?): String? = context.getStringPref(key, default)

/** A decimal setting of the app's default preferences; [default] when it was never written. */
fun Context.getFloatPref(key: String, default: Float): Float =
    AppPreferences.preferences(this).getFloat(key, default)

@JvmName("getFloatPrefOf")
fun getFloatPref(context: Context, key: String, default: Float): Float = context.getFloatPref(key, default)
