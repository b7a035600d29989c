/*
 * Hosts the service-not-installed screen in a fragment with a flat, ticketing-coloured toolbar and
 * turns its two actions into navigation. Continuing resets the stack to its root, makes sure the
 * ticketing home is in it, then opens the first-launch ticket prompt; the other action opens the
 * install home screen.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone

import androidx.compose.runtime.Composable
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.install.home.SavInstallHomeFragment
import com.`is`.android.billetique.nfc.sav.ui.phone.components.ServiceNotInstalledScreen
import com.`is`.android.billetique.nfc.ticketing.firstlaunch.FirstLaunchAskTicketsFragment
import com.`is`.android.billetique.nfc.ticketing.home.StifNorreTroFragment
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions

class ServiceNotInstalledFragment : ComposeFragment() {
    
    override fun hasToolbar(): ToolbarOptions {
        // The toolbar takes the ticketing background colour, with the shadow off and zero
        // elevation.
        val backgroundColor = requireContext().getCompatColor(
            com.calberio.design.idfm.compose.R.color.ticketing_toolbar_background_color
        )
        
        return ToolbarOptions(
            title = getString(R.string.service_not_installed_title),
            backgroundColor = backgroundColor,
            showShadow = false,
            elevation = 0f
        )
    }
    
    @Composable
    override fun SetContent() {
        // Each callback is a method reference, so a tap runs navigation from this fragment.
        ServiceNotInstalledScreen(
            onContinue = ::continueInit,
            onCantInstall = ::cantInstall
        )
    }
    
    private fun cantInstall() {
        findNavController().navigate(SavInstallHomeFragment())
    }
    
    private fun continueInit() {
        findNavController().popBackToRootFragment()
        
        // The pop keeps only the root fragment, so the ticketing home is pushed unless it is that
        // root; -1 means it is not in the stack.
        if (findNavController().findFragmentDepth(StifNorreTroFragment::class.java) == -1) {
            findNavController().navigate(StifNorreTroFragment())
        }
        
        // This push runs in every case, so the ticket prompt ends on top of the ticketing home,
        // whether that home was the root or was just pushed.
        findNavController().navigate(FirstLaunchAskTicketsFragment.newInstance(requireContext()))
    }
}
