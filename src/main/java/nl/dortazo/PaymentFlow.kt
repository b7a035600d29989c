/*
 * Top-level factories that pick which navigation fragment opens for each payment path. Each one
 * makes a single boolean choice between two fragments.
 */
package nl.dortazo

import android.content.Context
import app.bottombar.NavFragment
import app.resources3.IntegerIds
import app.util.isFeatureEnabled
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.AddSoldeNixFlow
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.AddSoldeNixFragment
import com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans.NLAddSoldeNixFragment
import soltevo.NlSolteVoFragment
import cymelio.CymeLioFragment
import cymelio.CymeLioWebviewFragment
import supportcheck.NlDematSubscriptionFragment

fun resolveFlow(useOpenBanking: Boolean, flow: AddSoldeNixFlow): NavFragment {
    return if (useOpenBanking) {
        NLAddSoldeNixFragment.newInstance(flow)
    } else {
        AddSoldeNixFragment.newInstance(flow)
    }
}

fun Context.createCardFlow(remoteNlCardFlag: Boolean): NavFragment =
    if (isFeatureEnabled(IntegerIds.solteVoEnabled) && remoteNlCardFlag)
        NlSolteVoFragment()
    else
        NlDematSubscriptionFragment()

fun Context.createBankFlow(): NavFragment =
    if (isFeatureEnabled(IntegerIds.userInfoWebviewEnabled))
        CymeLioWebviewFragment()
    else
        CymeLioFragment()
