/*
 * Shows a Compose result screen whose type, title, message and optional icon come from fragment
 * arguments written by newInstance. The same companion key constants are used both to write the
 * bundle and to read it back through the argument delegates. The isCompletingDemand flag chooses
 * the extra button label, the toolbar title and where back navigation returns to. Logging out
 * clears the shared authentication state and the WebView cookies, then returns to the root
 * fragment.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender.obvotec

import android.webkit.CookieManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.sdk.tools.fragment.argument
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsFragment
import app.util.bundleOf
import com.`is`.android.sharedextensions.getCompatColor
import com.`is`.android.stif.authentication.ui.login.StifAuthenticationViewModel
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import com.calberio.design.idfm.compose.R as DesignR

class ObvoTecFragment : ComposeFragment() {

    private val userViewModel: StifAuthenticationViewModel by sharedViewModel()

    private val type: ObvoTecType by argument(INTENT_TYPE)
    private val title: Int by argument(INTENT_TITLE)
    private val message: Int by argument(INTENT_MESSAGE)
    /**
     * Nullable because newInstance defaults the icon to null and still puts that null into the
     * bundle.
     */
    private val icon: Int? by argument(INTENT_ICON)
    private val isCompletingDemand: Boolean by argument(INTENT_COMPLETING_DEMAND)

    @Composable
    override fun SetContent() {
        ObvoTecScreen(
            type = type,
            content = ObvoTecContent(
                title = title,
                message = message,
                icon = icon,
                backToMenuButton = if (isCompletingDemand) {
                    R.string.demand_completing_success_button
                } else {
                    null
                }
            ),
            onBackPressed = ::onCancel,
            onReturnToHomePressed = {
                this.findNavController().popBack()
            },
            onLogoutPressed = ::disconnectUser,
        )
    }

    override fun hasToolbar(): ToolbarOptions {
        val context = requireContext()
        // The colour is resolved on each call, so requireContext means this must run while the
        // fragment is attached.
        val compatColor = context.getCompatColor(DesignR.color.ticketing_toolbar_background_color)
        return ToolbarOptions(
            title = if (isCompletingDemand) {
                getString(R.string.demand_details_navbar_title)
            } else {
                getString(R.string.sav_home_title)
            },
            showHomeAsUp = true,
            upIndicatorColor = compatColor,
            elevation = 0f
        )
    }

    /**
     * With isCompletingDemand true, navigation unwinds to MyDemandsFragment, or to the root if the
     * call finds none; otherwise it always goes to the root.
     */
    private fun onCancel() {
        if (isCompletingDemand) {
            findNavController().popBackToFragmentOrRoot(MyDemandsFragment::class.java)
        } else {
            findNavController().popBackToRootFragment()
        }
    }

    private fun disconnectUser() {
        // The view model is activity-shared, so this logout applies to other fragments using it.
        userViewModel.logOut()
        // Passing null means no callback is notified when the cookie removal finishes.
        CookieManager.getInstance().removeAllCookies(null)

        findNavController().popBackToRootFragment()
    }

    companion object {
        const val INTENT_TYPE = "intent-type"
        const val INTENT_TITLE = "intent-title"
        const val INTENT_MESSAGE = "intent-message"
        const val INTENT_ICON = "intent-icon"
        const val INTENT_COMPLETING_DEMAND = "intent_completing_demand"

        fun newInstance(
            type: ObvoTecType,
            @StringRes title: Int,
            @StringRes message: Int,
            @DrawableRes icon: Int? = null,
            isCompletingDemand: Boolean = false,
        ): ObvoTecFragment = ObvoTecFragment().apply {
            arguments = bundleOf(
                INTENT_TYPE to type,
                INTENT_TITLE to title,
                INTENT_MESSAGE to message,
                INTENT_ICON to icon,
                INTENT_COMPLETING_DEMAND to isCompletingDemand,
            )
        }
    }
}
