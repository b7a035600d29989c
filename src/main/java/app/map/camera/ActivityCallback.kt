/*
 * Callback interface that receives an Activity instance through onActivity.
 */
package app.map.camera

import android.app.Activity

interface ActivityCallback {
    fun onActivity(activity: Activity)
}
