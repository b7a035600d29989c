/*
 * Logs the device in when it is constructed and stores the returned token. The init block builds
 * the credentials, registers itself with a new LoginPresenter and starts the request; the
 * presenter then calls loginSuccess or loginError. An authorized reply saves the token securely
 * under DbKey.JWT_TOKEN and runs success, an unauthorized one throws, and request errors go to the
 * error callback.
 */
package com.cysafen.sdk.ugap.login.service

import com.cysafen.sdk.ugap.common.db.DbKey
import com.cysafen.sdk.ugap.common.db.DbManager
import com.cysafen.sdk.ugap.common.entrypoint.Cause
import com.cysafen.sdk.ugap.common.entrypoint.Failure
import com.cysafen.sdk.ugap.common.extension.hash
import com.cysafen.sdk.ugap.common.util.DeviceUtils
import com.cysafen.sdk.ugap.common.util.MetadataHelper
import com.cysafen.sdk.ugap.common.util.UGAPLogger
import com.cysafen.sdk.ugap.login.entity.LoginResponse
import com.cysafen.sdk.ugap.login.http.LoginPresenter

import java.security.NoSuchAlgorithmException

internal class LoginService @Throws(NoSuchAlgorithmException::class) constructor(var success: () -> Unit, var error: (failure: Failure, cause: Cause) -> Unit) : LoginPresenter.LoginListener {

    override fun loginSuccess(response: LoginResponse) {
        UGAPLogger.info("loginSuccess")
        if (response.authorized) {
            UGAPLogger.info("Token authorized -  " + DbKey.JWT_TOKEN)
            DbManager.secureStoreString(DbKey.JWT_TOKEN, response.token)
            success.invoke()
        } else {
            UGAPLogger.info("Token unauthorized")
            throw IllegalStateException(Failure.UNAUTHORIZED_OPERATION.toString())
        }
    }

    override fun loginError(error: String?, failure: Failure, cause: Cause) {
        UGAPLogger.info("loginError $error with cause $cause")
        this.error.invoke(failure, cause)
    }

    /**
     * success and error are constructor properties, so they are set before this block starts the
     * request.
     */
    init {
        val apiKey = MetadataHelper.getApiKey()
        val androidID = DeviceUtils.getAndroidID()
        // The password hashes the hashed API key joined to the hashed Android ID, so it depends on
        // both the key and the device.
        val apiKeySign = (apiKey.hash() + DeviceUtils.getAndroidID().hash()).hash()
        UGAPLogger.info("LoginPresenter.login")
        val loginPresenter = LoginPresenter()
        loginPresenter.inject(this)
        // The Android ID serves as the username.
        loginPresenter.login(androidID, apiKeySign)
    }
}
