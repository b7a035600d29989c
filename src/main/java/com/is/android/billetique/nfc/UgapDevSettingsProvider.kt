/*
 * Adds a developer-settings row for choosing which UGAP SDK environment the app uses, and stores
 * the choice in shared preferences. The default comes from the backend environment: the server
 * address is read from preferences and mapped to an SDK environment. Tapping the row opens a
 * single-choice dialog on the active activity. Picking an entry saves it and then kills the app's
 * own process, so the lazily cached values are read again only in a new process.
 */
package com.`is`.android.billetique.nfc

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Process
import com.cysafen.sdk.ugap.common.entrypoint.Environment
import app.bootstrap.ActivityProvider
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import com.calberio.feature.interop.settings.DeveloperSettingsProvider
import com.calberio.repository.core.util.Environments
import com.calberio.repository.core.util.SettingsEndpointProvider
import dialog.DialogBuilder
import dialog.createDialog

class UgapDevSettingsProvider(
    private val activityProvider: ActivityProvider,
    val sharedPreferences: SharedPreferences,
    private val context: Context,
    private val endpointProvider: SettingsEndpointProvider
) : DeveloperSettingsProvider {

    /**
     * Names of the Environment enum in declaration order; the dialog rows, the saved value and the
     * preselected index all refer to this list.
     */
    private val environments: List<String> by lazy {
        Environment.values().map { it.name }
    }

    /**
     * Computed once per process. Example: if the saved address resolves to QA, the default is
     * "QA2", and a saved UGAP_ENV value overrides it.
     */
    private val currAddress: String by lazy {
        val serverAddress = sharedPreferences.getString(
            CUSTOM_SERVER_ADDRESS_KEY,
            context.getString(com.calberio.repository.core.R.string.server_address_initial)
        ) ?: context.getString(com.calberio.repository.core.R.string.server_address_initial)
        // DEV and QA both map to QA2, so the two cannot be told apart here.
        val defaultEnv = when (endpointProvider.provideCurrentEnv(context, serverAddress)) {
            Environments.DEV -> Environment.QA2
            Environments.QA -> Environment.QA2
            Environments.PPROD -> Environment.PRP
            Environments.PROD -> Environment.PROD
        }.name
        sharedPreferences.getString(CUSTOM_UGAP_ENV_KEY, defaultEnv) ?: defaultEnv
    }

    /**
     * The index is -1 when the saved name is not one of the enum names.
     */
    override fun provideSettings(onClick: (SettingsItem) -> Unit): SettingsItem {
        return SettingsItem.Value(
            CUSTOM_UGAP_SDK_ENV_KEY,
            "Sélectionner l'environnement du SDK",
            environments.indexOf(currAddress),
            currAddress
        ) {
            getServerUrlPickerAlertDialog(it as SettingsItem.Value<Int>)?.show()
        }
    }

    private fun getServerUrlPickerAlertDialog(serverUrlItem: SettingsItem.Value<Int>): DialogBuilder<DialogInterface>? {
        // Returns null when there is no active activity, and then no dialog is shown.
        return activityProvider.getActiveActivity()?.get()?.let {
            it.createDialog { alert ->
                alert.setTitle("UGAP SDK environment")
                alert.setSingleChoiceItems(environments, serverUrlItem.value) { _, which ->
                    sharedPreferences.edit().apply {
                        val string = environments[which]
                        putString(CUSTOM_UGAP_ENV_KEY, string)
                        // commit writes synchronously, so the value is on disk before the process
                        // is killed below.
                        commit()
                    }
                    try {
                        Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL)
                    } catch (throwable: Throwable) {
                        // ignore
                    }
                }
                alert.setNegativeButton(it.getString(android.R.string.cancel)) { }
            }
        }
    }

    companion object {
        private const val CUSTOM_UGAP_SDK_ENV_KEY = "UGAP_SDK_ENV"
        private const val CUSTOM_UGAP_ENV_KEY = "UGAP_ENV"
        private const val CUSTOM_SERVER_ADDRESS_KEY = "KEY_ADDRESS_IP_CUSTOM_2"
    }

}
