package app.api.status

import android.app.PendingIntent

/**
 * Status of a failed services call: its code and, when the user can fix it, the intent that
 * starts the fix.
 */
class ApiStatus(val statusCode: Int, val resolution: PendingIntent? = null)
