/*
 * Holds a shared composable lambda that draws the transfer illustration as a decorative image.
 */
package app.lordavo.transfer

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import designsystem.R

object TransferComposables {

    val transferFragmentLambda: @Composable () -> Unit = {
        Image(painter = painterResource(R.drawable.transfer_illustration), contentDescription = null)
    }
}
