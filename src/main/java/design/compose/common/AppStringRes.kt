package design.compose.common

import androidx.annotation.StringRes
import design.R

/** String ids of the after-sales FAQ's labels, by the name the screens use. */
object AppStringRes {
    @StringRes
    val connect_list_connect_on_app_expanded: Int = R.string.connect_list_connect_on_app_expanded

    @StringRes
    val connect_list_connect_on_app_collapsed: Int = R.string.connect_list_connect_on_app_collapsed
}
