/*
 * A process-wide singleton that holds mutable shared state: an Android context, a status value,
 * two listener references, a name, a ready flag, an applet manager instance and a lock with its
 * condition.
 */
package app.state4

import android.annotation.SuppressLint
import android.content.Context
import app.applet.AppletManager
import com.cysafen.sdk.ugap.common.entrypoint.Environment2
import app.nfc.aidl.HceNotificationListener
import app.ipc.readiness.SdkReadinessListener
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

@SuppressLint("StaticFieldLeak")
object AppState {
    var context: Context? = null
    var status: Environment2 = Environment2.NONE
    var environment: String? = ""
    var store: SdkReadinessListener? = null
    var config: HceNotificationListener? = null
    var name: String? = null
    var isReady: Boolean = false
    val lock = ReentrantLock()
    /**
     * The condition is created from the lock above, so a thread must hold that lock before it
     * awaits or signals on it.
     */
    val condition: Condition = lock.newCondition()
    val engine: AppletManager = AppletManager.instance
}
