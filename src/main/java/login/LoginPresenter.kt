/*
 * Starts a login as soon as it is constructed and passes the service's replies on to the two
 * callbacks it was given. The init block makes this presenter the service's listener and then
 * calls login2, so replies arrive at showLoginError or showLoginSuccess. On success the response
 * must be authorized, and its token is stored under DbKey.JWT_TOKEN before onSuccess runs.
 */
package login

import app.auth.model.LoginResponse
import app.auth.service.LoginService
import app.prefs.PreferenceStore
import com.cysafen.sdk.ugap.common.db.DbKey
import app.sdkutils.DeviceInfo
import app.sdkutils.EventReporter
import app.sdkutils.SecureElementConfig
import codec.Hashes
import com.cysafen.sdk.ugap.common.entrypoint.EntryPointCallback
import com.cysafen.sdk.ugap.common.entrypoint.x
import java.security.NoSuchAlgorithmException

class LoginPresenter @Throws(NoSuchAlgorithmException::class) constructor(
    var onSuccess: () -> Unit,
    var onError: (x, EntryPointCallback) -> Unit
) : LoginService.LoginView {
    init {
        val key = SecureElementConfig.proxyApiKey
        val uuid = DeviceInfo.deviceId

        // Hash of the concatenated hashes of both values
        val concat: (String, String) -> String = { a, b ->
            val aSha = Hashes.sha256Hex(a)
            val bSha = Hashes.sha256Hex(b)
            Hashes.sha256Hex("${aSha}${bSha}")
        }
        EventReporter.logMessage("LoginPresenter.login").apply {
            LoginService()
                .apply {
                    // The listener is attached before login2 is called, so it is in place when the
                    // request starts.
                    attachListener(this@LoginPresenter)
                    login2(
                        uuid,
                        concat(key, DeviceInfo.deviceId)
                    )
                }
        }
    }

    override fun showLoginError(error: String?, failure: x, cause: EntryPointCallback) {
        EventReporter.logMessage("loginError $error with cause $cause")
        onError(failure, cause)
    }

    override fun showLoginSuccess(response: LoginResponse) {
        EventReporter.apply {
            logMessage("loginSuccess")
            // An unauthorized response throws before anything is stored, so onSuccess is not
            // called and the exception goes to whoever invoked this callback.
            if (!response.authorized) {
                logMessage("Token unauthorized")
                throw IllegalStateException(x.UNAUTHORIZED_OPERATION.toString())
            }
            val key = DbKey.JWT_TOKEN
            logMessage("Token authorized -  $key")
            PreferenceStore.storeSecureString(key, response.token)
            onSuccess()
        }
    }
}
