package com.`is`.android.stif.authentication.common.views

import android.content.DialogInterface
import app.bottombar.NavFragment
import com.`is`.android.stif.authentication.ui.login.StifAuthenticationViewModel
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The base of the account screens (sign-in, forgotten password, sign-up, validation, photo): the
 * account's view model shared by the activity's screens, a toolbar with a back button, and the last
 * dialog the screen showed, closed with the screen's view.
 */
abstract class StifAuthenticationBaseFragment : NavFragment() {

    internal val stifAuthenticationViewModel: StifAuthenticationViewModel by sharedViewModel()

    var latestAlert: DialogInterface? = null

    override fun hasToolbar(): ToolbarOptions? = ToolbarOptions()

    /** Tells the user that the account is blocked; the sign-in screen shows its own dialog. */
    open fun showAccountBlock() {}

    override fun onDestroyView() {
        latestAlert?.dismiss()
        latestAlert = null
        super.onDestroyView()
    }
}
