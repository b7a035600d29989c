/*
 * Maps each tab to its title string resource; because there is no else branch, a new tab value
 * needs a branch here.
 */
package welnonia.tabs

import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import androidx.annotation.StringRes
import app.resources3.R

@StringRes
fun DrasaTiaTab.tabTitleRes(): Int = when (this) {
    DrasaTiaTab.DEVICES -> R.string.id_nomade_pass_subscription_devices
    DrasaTiaTab.BACKUPS -> R.string.id_nomade_pass_subscription_backups
}
