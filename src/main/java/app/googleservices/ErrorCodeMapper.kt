/*
 * Converts between the integer connection result codes of Play services and the shared
 * ConnectionErrorCode enum, so code outside this package never handles the raw integers. The two
 * extension functions mirror each other. Each enum constant maps to the ConnectionResult constant
 * with the same name and back again, so going enum to Int to enum always returns the starting
 * constant. Only the Int to enum direction can lose information.
 */
package app.googleservices

import com.google.android.gms.common.ConnectionResult
import commonservices.ConnectionErrorCode

/**
 * Branches are tried from top to bottom. Any integer not named in a branch falls to UNKNOWN, so a
 * later toErrorCode call gives ConnectionResult.UNKNOWN and not the original integer. If two
 * constants shared a value, the earlier branch would win.
 */
fun Int.fromErrorCode(): ConnectionErrorCode = when (this) {
        // UNKNOWN is matched here and also by the else branch, and both give the same result.
        ConnectionResult.UNKNOWN -> ConnectionErrorCode.UNKNOWN
        ConnectionResult.SUCCESS -> ConnectionErrorCode.SUCCESS
        ConnectionResult.SERVICE_MISSING -> ConnectionErrorCode.SERVICE_MISSING
        ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> ConnectionErrorCode.SERVICE_VERSION_UPDATE_REQUIRED
        ConnectionResult.SERVICE_DISABLED -> ConnectionErrorCode.SERVICE_DISABLED
        ConnectionResult.SIGN_IN_REQUIRED -> ConnectionErrorCode.SIGN_IN_REQUIRED
        ConnectionResult.INVALID_ACCOUNT -> ConnectionErrorCode.INVALID_ACCOUNT
        ConnectionResult.RESOLUTION_REQUIRED -> ConnectionErrorCode.RESOLUTION_REQUIRED
        ConnectionResult.NETWORK_ERROR -> ConnectionErrorCode.NETWORK_ERROR
        ConnectionResult.INTERNAL_ERROR -> ConnectionErrorCode.INTERNAL_ERROR
        ConnectionResult.SERVICE_INVALID -> ConnectionErrorCode.SERVICE_INVALID
        ConnectionResult.DEVELOPER_ERROR -> ConnectionErrorCode.DEVELOPER_ERROR
        ConnectionResult.LICENSE_CHECK_FAILED -> ConnectionErrorCode.LICENSE_CHECK_FAILED
        ConnectionResult.CANCELED -> ConnectionErrorCode.CANCELED
        ConnectionResult.TIMEOUT -> ConnectionErrorCode.TIMEOUT
        ConnectionResult.INTERRUPTED -> ConnectionErrorCode.INTERRUPTED
        ConnectionResult.API_UNAVAILABLE -> ConnectionErrorCode.API_UNAVAILABLE
        ConnectionResult.SIGN_IN_FAILED -> ConnectionErrorCode.SIGN_IN_FAILED
        ConnectionResult.SERVICE_UPDATING -> ConnectionErrorCode.SERVICE_UPDATING
        ConnectionResult.SERVICE_MISSING_PERMISSION -> ConnectionErrorCode.SERVICE_MISSING_PERMISSION
        ConnectionResult.RESTRICTED_PROFILE -> ConnectionErrorCode.RESTRICTED_PROFILE
        else -> ConnectionErrorCode.UNKNOWN
    }

 /**
  * There is no else branch, so this when must cover every ConnectionErrorCode constant. Adding a
  * constant to the enum stops this from compiling until it gets a branch here. fromErrorCode also
  * needs a matching branch, or the new value comes back as UNKNOWN.
  */
 fun ConnectionErrorCode.toErrorCode(): Int = when (this) {
        ConnectionErrorCode.UNKNOWN -> ConnectionResult.UNKNOWN
        ConnectionErrorCode.SUCCESS -> ConnectionResult.SUCCESS
        ConnectionErrorCode.SERVICE_MISSING -> ConnectionResult.SERVICE_MISSING
        ConnectionErrorCode.SERVICE_VERSION_UPDATE_REQUIRED -> ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
        ConnectionErrorCode.SERVICE_DISABLED -> ConnectionResult.SERVICE_DISABLED
        ConnectionErrorCode.SIGN_IN_REQUIRED -> ConnectionResult.SIGN_IN_REQUIRED
        ConnectionErrorCode.INVALID_ACCOUNT -> ConnectionResult.INVALID_ACCOUNT
        ConnectionErrorCode.RESOLUTION_REQUIRED -> ConnectionResult.RESOLUTION_REQUIRED
        ConnectionErrorCode.NETWORK_ERROR -> ConnectionResult.NETWORK_ERROR
        ConnectionErrorCode.INTERNAL_ERROR -> ConnectionResult.INTERNAL_ERROR
        ConnectionErrorCode.SERVICE_INVALID -> ConnectionResult.SERVICE_INVALID
        ConnectionErrorCode.DEVELOPER_ERROR -> ConnectionResult.DEVELOPER_ERROR
        ConnectionErrorCode.LICENSE_CHECK_FAILED -> ConnectionResult.LICENSE_CHECK_FAILED
        ConnectionErrorCode.CANCELED -> ConnectionResult.CANCELED
        ConnectionErrorCode.TIMEOUT -> ConnectionResult.TIMEOUT
        ConnectionErrorCode.INTERRUPTED -> ConnectionResult.INTERRUPTED
        ConnectionErrorCode.API_UNAVAILABLE -> ConnectionResult.API_UNAVAILABLE
        ConnectionErrorCode.SIGN_IN_FAILED -> ConnectionResult.SIGN_IN_FAILED
        ConnectionErrorCode.SERVICE_UPDATING -> ConnectionResult.SERVICE_UPDATING
        ConnectionErrorCode.SERVICE_MISSING_PERMISSION -> ConnectionResult.SERVICE_MISSING_PERMISSION
        ConnectionErrorCode.RESTRICTED_PROFILE -> ConnectionResult.RESTRICTED_PROFILE
    }
