/*
 * Lets a fragment or an activity launch a barcode scan, then turns a scanned QR code into an
 * action and runs it. Each registerMaasQrCodeScan overload registers BarcodeScanContract with its
 * host and returns the launcher, and the scan result goes to a private companion handler. The
 * handlers log the result and ignore anything that is not a QR code with a value. Otherwise they
 * wrap the scanned text as a primary action and run it through the fragment or the activity click
 * path, passing on the optional loader and success block.
 */
package analytics2

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.action.Action
import app.action.Action.ActionLabel
import app.action.Action.ActionType
import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.bottomsheet.NavListener
import app.feature.modules.BarcodeScanContract
import app.feature.modules.BarcodeScanResult
import app.feature.modules.BarcodeScanResult.BarcodeScanStatus
import app.location.LocationPermissionHelper
import logging.Logger2

 interface MaasQrCodeScanner {

    /**
     * Like any registerForActivityResult call, this must run while the fragment is being set up,
     * before it is started, and the returned launcher is what starts the scan. loader and
     * successBlock default to null and are passed to the action unchanged.
     */
    fun registerMaasQrCodeScan(fragment:NavFragment,loader: MutableLiveData<Boolean>? = null,successBlock: (suspend () -> Unit)?= null)
    = fragment.registerForActivityResult(BarcodeScanContract()) {
        handleFragmentQrCodeResult(fragment,loader,successBlock, it)
    }

    /**
     * navController and bottomSheetController are functions, not values. They are invoked only
     * when a result arrives, so the controllers need to exist by then but not at registration.
     */
    fun registerMaasQrCodeScan(activity: FragmentActivity, navController: ()-> NavigationController, bottomSheetController: () -> NavListener,
                               loader: MutableLiveData<Boolean>? = null,successBlock: (suspend () -> Unit)?= null)
            = activity.registerForActivityResult(BarcodeScanContract()){
        handleActivityQrCodeResult(activity, navController, bottomSheetController, loader, successBlock, it)
    }

    companion object{
        private fun handleFragmentQrCodeResult(fragment:NavFragment, loader: MutableLiveData<Boolean>?,successBlock: (suspend () -> Unit)?, scannedQrCode: BarcodeScanResult) {
            // Logs the scan outcome before any filtering, so non-QR statuses and null values are
            // logged too.
            Logger2.log("Scanned QrCode result is : type=${scannedQrCode.type}, value=${scannedQrCode.value}")
            when(scannedQrCode.type){
                // Only the QR code status is handled. Every other status does nothing, and a QR
                // code with a null value is dropped by the safe calls.
                BarcodeScanStatus.QRCODE -> {
                    scannedQrCode.value?.let {
                        // The scanned string becomes actionKey. The style and label are fixed, so
                        // the scanned value is the only input that changes from scan to scan.
                        Action.Kind.Value(
                            style = ActionType.PRIMARY,
                            true,
                            label = ActionLabel(null, 0),
                            actionKey = it
                        )
                    }?.let {
                       // The fragment supplies the navigation context for the action, and the
                       // second argument is passed as null.
                       it.onClickEventFromFragment(
                           fragment,
                           null,
                           loader = loader,
                           successBlock = successBlock
                       )
                    }
                }
                else -> {}
            }
        }

        private fun handleActivityQrCodeResult(activity:FragmentActivity,navController: ()-> NavigationController,
                                               bottomSheetController: () -> NavListener,loader: MutableLiveData<Boolean>?,
                                               successBlock: (suspend () -> Unit)?,
                                               scannedQrCode: BarcodeScanResult) {

            // Same filtering as the fragment handler: the result is logged first, then anything
            // but a QR code with a value is ignored.
            Logger2.log("Scanned QrCode result is : type=${scannedQrCode.type}, value=${scannedQrCode.value}")
            when(scannedQrCode.type){
                BarcodeScanStatus.QRCODE -> {
                    scannedQrCode.value?.let {
                        Action.Kind.Value(
                            style = ActionType.PRIMARY,
                            true,
                            label = ActionLabel(null, 0),
                            actionKey = it
                        )
                    }?.let {
                        // The activity fills both the activity and the context slots. The as?
                        // casts give null when the activity does not implement
                        // LocationPermissionHelper or MaasQrCodeScanner, so that capability is
                        // left empty instead of throwing ClassCastException.
                        val bundle = NavigationBundle(
                            lifecycleCoroutineScope = activity.lifecycleScope ,
                            navController = navController(),
                            bottomSheetController = bottomSheetController(),
                            activity = activity,
                            context = activity,
                            locationPermission = activity as? LocationPermissionHelper,
                            qrCodeScan = activity as? MaasQrCodeScanner,
                            null
                        )
                        // Runs the action through the type-based click path with the loader and
                        // successBlock the caller gave at registration.
                        it.onClickEventFromType(
                            bundle,
                            null,
                            loader = loader,
                            successBlock = successBlock
                        )
                    }
                }
                else -> {}
            }
        }

    }
}
