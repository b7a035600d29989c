package usecases

import android.app.Activity
import android.content.SharedPreferences
import app.core.RemoveAuthTokensUseCase
import app.core.RemoveUserUseCase
import app.journey3.JourneyLoader
import app.repository.contract.RefreshAction
import alerts.AlertingSource
import logging.Logger2
import network.data.NetworkRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Use case для переключения между стендами (окружениями).
 *
 * При смене адреса сервера сбрасываются данные приложения:
 * - локальные данные и данные алертинга
 * - SharedPreferences — адрес, ID подписчика, realm, кастомные ключи
 * - авторизационные токены, пользователь и его данные
 *
 * После сброса процесс приложения завершается через [android.os.Process.sendSignal].
 */
class ResetDataOnEnvSwitch(
    private val networkRepository: NetworkRepository,
    private val prefs: SharedPreferences,
    private val deleteLocalData: JourneyLoader,
    private val removeAuthTokensUseCase: RemoveAuthTokensUseCase,
    private val clearUserData: RefreshAction?,
    private val removeUser: RemoveUserUseCase?,
    private val alerting: AlertingSource
) {

    /**
     * Полностью очищает данные приложения перед переключением на новый стенд.
     *
     * @param newAddress адрес сервера, на который переключаемся
     * @param activity активность — не используется напрямую
     * @param extraPrefs дополнительные пары ключ-значение для SharedPreferences,
     *   предоставляемые вызывающей стороной
     */
    suspend operator fun invoke(
        newAddress: String,
        activity: Activity,
        extraPrefs: Map<String, String> = emptyMap()
    ) {

        alerting.recreateFirebaseInstanceId()

        deleteLocalData.load()

        // Записать новый адрес сервера и сбросить привязанные к старому настройки
        val prefs = prefs.edit()
        prefs.remove("alerting_subscriber_id_pref")
        prefs.putString("pref_ipserver_spinner_2", newAddress)
        prefs.putString("KEY_ADDRESS_IP_CUSTOM_2", newAddress)
        prefs.remove("pref_realm_name")
        // Written last, so a caller key that matches a fixed key overrides it.
        for ((key, value) in extraPrefs) {
            prefs.putString(key, value)
        }
        // commit() writes synchronously, so the new address is on disk before the process is
        // killed; with apply() the write could be lost.
        prefs.commit()

        val exceptionHandler = CoroutineExceptionHandler { ctx, e ->
            Logger2.log(e)
        }

        // Cleanup runs in GlobalScope, so invoke returns before it finishes and the caller's scope
        // cannot cancel it. Errors are only logged, and a throw here skips the remaining steps,
        // including the kill.
        GlobalScope.launch(exceptionHandler) {

            removeAuthTokensUseCase.removeAuthTokens()

            // Null dependencies are skipped.
            removeUser?.removeUser()
            clearUserData?.refresh()

            runCatching {
                val myPid: Int = android.os.Process.myPid()
                // SIGKILL ends the process at once, and nothing after it runs.
                android.os.Process.sendSignal(myPid , 9 /* KILL */);
            }
        }
    }

}
