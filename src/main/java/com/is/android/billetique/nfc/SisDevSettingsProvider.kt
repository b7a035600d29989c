/*
 * Offers a developer setting for choosing the SIS environment from the names of SisEnvironment.
 * The current choice is the stored "SIS_ENV" value, or else a default derived from the environment
 * of the configured server address. Tapping the item opens a single-choice dialog on the active
 * activity. Picking an entry writes it synchronously and then sends a kill signal to the app's own
 * process.
 */
package com.`is`.android.billetique.nfc

import android.content.Context
import android.content.SharedPreferences
import android.os.Process
import androidx.core.content.edit
import app.bootstrap.ActivityProvider
import com.calberio.core.utilities.uicomponents.data.SettingsItem
import dialog.createDialog
import com.calberio.feature.interop.settings.DeveloperSettingsProvider
import com.calberio.repository.core.util.Environments
import com.calberio.repository.core.util.SettingsEndpointProvider
import com.`is`.android.billetique.nfc.dal.api.SisEnvironment
import com.calberio.repository.core.R as CoreR

class SisDevSettingsProvider(
    private val activityProvider: ActivityProvider,
    private val sharedPreferences: SharedPreferences,
    private val context: Context,
    private val endpointProvider: SettingsEndpointProvider
) : DeveloperSettingsProvider {

    /**
     * Enum names in declaration order; an index into this list serves both as the setting's value
     * and as the dialog's selected position.
     */
    internal val environments by lazy { SisEnvironment.values().toList().map { it.name } }

    /**
     * Holds an environment name, not an address, and is computed once per provider instance, so
     * this instance never sees later writes to "SIS_ENV".
     */
    private val currAddress by lazy {
        val currAddress: String = sharedPreferences.getString(
            "KEY_ADDRESS_IP_CUSTOM_2",
            context.getString(CoreR.string.server_address_initial)
        ) ?: context.getString(CoreR.string.server_address_initial)
        val env = endpointProvider.provideCurrentEnv(context, currAddress)
        // DEV and QA both fall back to QLF2, so a QA server address with no stored "SIS_ENV"
        // yields "QLF2".
        val defaultSisEnv = when (env) {
            Environments.DEV -> SisEnvironment.QLF2
            Environments.QA -> SisEnvironment.QLF2
            Environments.PPROD -> SisEnvironment.PPROD
            Environments.PROD -> SisEnvironment.PROD
        }.name
        sharedPreferences.getString("SIS_ENV", defaultSisEnv) ?: defaultSisEnv
    }

    override fun provideSettings(onClick: (SettingsItem) -> Unit): SettingsItem {
        // Gives -1 when the stored name matches no SisEnvironment entry, leaving no item
        // preselected in the dialog.
        val value = environments.indexOf(currAddress)
        return SettingsItem.Value(
            id = "SIS_ENV",
            label = "Sélectionner l'environnement du SIS",
            value = value,
            withContentDescription = currAddress,
            onClick = {
                getServerUrlPickerAlertDialog(it as SettingsItem.Value<Int>)?.show()
            }
        )
    }

    /**
     * Yields null when there is no active activity, so the tap then shows nothing.
     */
    private fun getServerUrlPickerAlertDialog(serverUrlItem: SettingsItem.Value<Int>) =
        activityProvider.activeActivity?.get()?.let {
            it.createDialog { alert ->
                alert.setTitle("SIS environment")
                alert.setSingleChoiceItems(
                    environments,
                    selectedItem = serverUrlItem.value
                ) { _, which ->
                    val sisEnv = SisEnvironment.valueOf(environments[which])
                    // A synchronous commit makes sure the value is written before the process is
                    // killed just below, where an asynchronous write could be lost.
                    sharedPreferences.edit(commit = true) {
                        putString("SIS_ENV", sisEnv.name)
                    }
                    // Kill the app process
                    try {
                        Process.sendSignal(Process.myPid(), Process.SIGNAL_KILL)
                    } catch (e: Throwable) {
                        //nothing
                    }
                }
                alert.setNegativeButton(it.getString(android.R.string.cancel)) {

                }
            }
        }
}
