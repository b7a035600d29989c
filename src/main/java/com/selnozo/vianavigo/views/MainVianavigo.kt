/*
 * Main activity that reads NFC tags, tracks the NFC adapter state and handles flexible in-app
 * updates. The adapter state lives in nfcState, which the adapter-state receiver and onResume
 * write; refreshFragment and updateNfcFragment pass it to the current fragment when it is a
 * StateListener. The reader in nfcSession is created only by onRetry. onPause and onCancel stop
 * it, and onResume restarts it. Receivers are registered in onCreate and unregistered in
 * onDestroy. Discovered tags go to the current fragment when it is an NfcTagListener.
 */
package com.selnozo.vianavigo.views

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import bottombar.FragmentTabs
import app.bottombar.FullNavConfig
import bottombar.navigateTo
import app.cardreader2.CardReaderCallbacks
import app.cardreader2.NfcTagListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.calberio.core.util.Action
import com.`is`.android.views.MainCalbeRio
import app.config3.ViewIds
import deeplink.clearDynamicDeepLink
import deeplink.hasNfcLaunch
import design.AnimationDefaults
import logging.Logger2 as Logger
import nfc.reader.NfcReaderController
import org.koin.android.ext.android.inject
import strings.StringIds
import ticket.nfc.StateListener
import nfc.wallet.NfcWalletChecker
import widgets.SnackbarViewIds

class MainVianavigo : MainCalbeRio(),
        NfcAdapter.ReaderCallback,
        CardReaderCallbacks,
        Action {

    /**
     * Lazy, so the manager is first built on first use, normally from checkForUpdate in onCreate.
     */
    private val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    private val nfcState: NfcWalletChecker by inject()
    /**
     * Stays null until onRetry creates a reader. onPause stops the reader but keeps the reference
     * so onResume can restart it; onCancel clears it.
     */
    private var nfcSession: NfcReaderController? = null

    private val packageReceiver = PackageInstalledReceiver()
    /**
     * The state is always stored, but it reaches the fragment only while the activity is resumed;
     * onResume pushes the stored state anyway.
     */
    private val nfcStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
                // A broadcast without the extra counts as STATE_OFF.
                val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
                nfcState.nfcState = state
                if (this@MainVianavigo.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    updateNfcFragment(state)
                }
            }
        }
    }

    /**
     * Only flexible updates are started, with 846 as the request code; if the update is
     * unavailable or that type is not allowed, nothing happens.
     */
    override fun perform() {
        appUpdateManager.appUpdateInfo.run {
            addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    // Check if update type is allowed
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        appUpdateManager.startUpdateFlowForResult(
                                // The info returned by 'getAppUpdateInfo()'.
                                appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                // The current activity making the update request.
                                this@MainVianavigo,
                                846)
                    }
                }
            }
        }
    }

    /**
     * The old reader is stopped first so two readers never run at once. The new controller gets
     * this activity for both parameters.
     */
    override fun onRetry() {
        nfcSession?.let { closeNfcSession(it) }
        NfcReaderController(this, this).also { nfcSession = it }.startReader()
    }

    override fun onCancel() {
        nfcSession?.let { closeNfcSession(it) }
        nfcSession = null
    }

    /**
     * Checks for an already downloaded update, starts listening for package and NFC broadcasts,
     * then clears any dynamic deep link from the base context.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkForUpdate()
        registerReceivers()
        baseContext.clearDynamicDeepLink()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceivers()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Only the reader stops; nfcSession keeps its value for onResume.
        if (nfcState.hasNfcAdapter()) nfcSession?.let { closeNfcSession(it) }
    }

    override fun onResume() {
        super.onResume()
        if (nfcState.hasNfcAdapter()) {
            // Switches to the NFC tab unless hasNfcLaunch reports an NFC launch.
            if (!baseContext.hasNfcLaunch()) {
                navigator.navigateTo(FragmentTabs.NFC, animation = AnimationDefaults.standard)
            }
            // Re-reads the adapter state before notifying the fragment, so the fragment gets the
            // current state.
            nfcState.updateNfcState()
            updateNfcFragment(nfcState.nfcState)
            // Does nothing unless onRetry has created a reader earlier.
            nfcSession?.startReader()
        }
    }

    /**
     * The device vibrates for 300 ms only when the fragment's onTagDiscovered returns non-null. If
     * the fragment is not a listener, the tag is ignored.
     */
    override fun onTagDiscovered(tag: Tag) {
        (navigator.currentFragment as? NfcTagListener)
            ?.onTagDiscovered(tag)
            ?.also {
                (getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                    ?.vibrate(
                        VibrationEffect.createOneShot(
                            300,
                            VibrationEffect.DEFAULT_AMPLITUDE
                        )
                    )
            }
    }

    /**
     * After each navigation, the new fragment receives the stored NFC state if the device has an
     * adapter.
     */
    override fun navigate(interactions: FullNavConfig, animation: Boolean?) {
        super.navigate(interactions, animation)
        refreshNfcFragment(interactions)
    }

    /**
     * Only reacts to an update whose download has already finished by showing the install
     * snackbar. The other listeners only log.
     */
    private fun checkForUpdate() {
        appUpdateManager.appUpdateInfo.run {
            addOnSuccessListener { info ->
                Logger.debug("Google Play update successful : ${info.installStatus()}")
                if (info.installStatus() == InstallStatus.DOWNLOADED) showUpdateSnackbar()
            }
            addOnCompleteListener { Logger.debug("Google Play update complete") }
            addOnFailureListener { Logger.debug("Google Play update fail : $it") }
        }
    }

    private fun handleNewIntent(intent: Intent) {
        // The ticket notification extra is the only part of the new intent that is handled.
        intent.removeTicketExtra()
    }

    private fun refreshNfcFragment(it: FullNavConfig) {
        if (!nfcState.hasNfcAdapter()) return
        refreshFragment()
    }

    private fun updateNfcFragment(state: Int) {
        (navigator.currentFragment as? StateListener)?.onStateChanged(state)
        refreshFragment()
    }

    private fun Intent.removeTicketExtra() {
        if (hasExtra("ticket-notification-bundle")) removeExtra("ticket-notification-bundle")
    }

    private fun closeNfcSession(reader: NfcReaderController) {
        // Any exception from stopReader is swallowed, so stopping a reader never fails the calling
        // lifecycle method or callback.
        runCatching { reader.stopReader() }
    }

    /**
     * Displays the snackbar notification and call to action.
     */
    private fun showUpdateSnackbar() {
        // The snackbar stays until the user acts. Its action calls completeUpdate to install the
        // downloaded update.
        Snackbar.make(
            findViewById(ViewIds.container),
            getString(StringIds.updateDownloadedMessage),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            val snackbarLayout = view as ViewGroup
            val textView = snackbarLayout.findViewById(SnackbarViewIds.text) as TextView
            textView.setTextColor(Color.WHITE)
            setAction(getString(StringIds.updateAction)) { appUpdateManager.completeUpdate() }
            show()
        }
    }

    private fun registerReceivers() {
        // Package-added broadcasts carry a package: data URI, so the filter must declare that
        // scheme to match them.
        registerReceiver(packageReceiver, IntentFilter(Intent.ACTION_PACKAGE_ADDED)
            .apply { addDataScheme("package") })
        registerReceiver(nfcStateReceiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
    }

    private fun refreshFragment() {
        (navigator.currentFragment as? StateListener)
            ?.onStateChanged(nfcState.nfcState)
    }

    private fun unregisterReceivers() {
        unregisterReceiver(packageReceiver)
        unregisterReceiver(nfcStateReceiver)
    }

    companion object {}

    // Brings this activity to the front once the NFC agent package has been installed.
    class PackageInstalledReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Compares the package name in the broadcast's data URI with one fixed package.
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from the receiver's context.
            if (intent?.data?.schemeSpecificPart == "com.melrodex.nfcagent") {
                Intent(context, MainVianavigo::class.java)
                    .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                    .also { context?.startActivity(it) }
            }
        }
    }

}
