/*
 * Declares the contract for the app's standard dialogs, so screens call them without depending on
 * how they are built. Every method takes the Context to show in and one or two callbacks, and the
 * operator ones also take a nullable AppNetwork.Operator. Three methods return nothing, the five
 * returning AlertDialog take their texts or string resources directly, and the rest return a
 * DialogInterface.
 */
package app.alerts3

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.calberio.model.core.data.network.AppNetwork

/**
 * The app's standard alert dialogs (operator linking, booking, favourites, generic errors and
 * incentives). Each show method shows its dialog and returns it where the caller may dismiss it.
 */
interface AlertDialogs {
    /**
     * The title resource is nullable, so a caller may pass none; like the next two methods, this
     * returns no dialog handle.
     */
    fun showLinkToServicesSuccess(brand: AppNetwork.Operator?, context: Context, @StringRes successfulLinkTitleResId: Int?, positiveBlock: () -> Unit, negativeBlock: () -> Unit)

    fun showLinkToServicesFailure(brand: AppNetwork.Operator?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit)

    fun showUnlinkProviderSuccess(brand: AppNetwork.Operator?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit)

    /**
     * Unlike the three link methods above, this one hands back the dialog.
     */
    fun showLinkToServicesNeededAlertDialog(brand: AppNetwork.Operator?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showConfirmAlert(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showInfoAlert(context: Context, positiveBlock: () -> Unit): DialogInterface

    /**
     * The only method with a cancellable flag.
     */
    fun showBookingSuccessDialog(brand: AppNetwork.Operator?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit, cancellable: Boolean): DialogInterface

    /**
     * Title and body are ready strings, while the OK label is a string resource.
     */
    fun showAddToFavoritesErrorDialog(context: Context, title: String, body: String, @StringRes okRes: Int, positiveBlock: () -> Unit): AlertDialog

    fun showAddToFavoritesSuccessDialog(context: Context, title: String, body: String, @StringRes okRes: Int, positiveBlock: () -> Unit): AlertDialog

    fun showOkAlert(context: Context, positiveBlock: () -> Unit): DialogInterface

    fun showQuestionAlert(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    /**
     * Title, body and OK label are all string resources.
     */
    fun genericErrorDialog(context: Context, @StringRes titleRes: Int, @StringRes bodyRes: Int, @StringRes okRes: Int, positiveBlock: () -> Unit): AlertDialog

    /**
     * Takes no OK label, unlike the other AlertDialog methods.
     */
    fun qrcodeErrorDialog(context: Context, title: String, body: String, positiveBlock: () -> Unit): AlertDialog

    fun genericSuccessDialog(context: Context, @StringRes titleRes: Int, @StringRes bodyRes: Int, @StringRes okRes: Int, positiveBlock: () -> Unit): AlertDialog

    /**
     * pageName is the only page argument in this contract.
     */
    fun showDefaultIncentiveDialog(pageName: String, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showBetaIncentiveDialog(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showMyLorviLinDialog(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showServicesIncentiveDialog(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showLinkToServicesDialog(brand: AppNetwork.Operator?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showLoginNeededDialog(context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    fun showOperatorAlert(brand: AppNetwork.Operator?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    /**
     * The message is a required string, where the method below takes a nullable description.
     */
    fun showOperatorMessageAlert(brand: AppNetwork.Operator?, context: Context, message: String, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface

    /**
     * description comes before context here, unlike in the other operator methods.
     */
    fun showOperatorDescriptionAlert(brand: AppNetwork.Operator?, description: String?, context: Context, positiveBlock: () -> Unit, negativeBlock: () -> Unit): DialogInterface
}
