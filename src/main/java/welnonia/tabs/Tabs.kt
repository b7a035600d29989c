package welnonia.tabs

import androidx.annotation.StringRes
import app.resources3.R

@StringRes
fun Tab.tabTitleRes(): Int = when (this) {
    Tab.DEVICES -> R.string.id_nomade_pass_subscription_devices
    Tab.BACKUPS -> R.string.id_nomade_pass_subscription_backups
}
