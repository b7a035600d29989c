/*
 * Shows the onboarding pages in Compose from OnBoardingViewModel, which loads them once the view
 * exists. A true value on the view model's nfcDisabled flow swaps this screen for
 * EnableNfcFragment, and closing records that onboarding was shown before leaving the screen.
 */
package com.`is`.android.billetique.nfc.ticketing.onboarding

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.lifecycleScope
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.billetique.nfc.common.extensions.setHasShownOnboarding
import com.`is`.android.billetique.nfc.ticketing.config.nfc.EnableNfcFragment
import com.`is`.android.billetique.nfc.ticketing.home.StifNorreTroFragment
import com.`is`.android.billetique.nfc.ticketing.onboarding.components.OnBoardingScreen
import com.ncapdevi.fragnav.BottomBarOptions
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OnBoardingFragment : ComposeFragment() {

    val viewModel by viewModel<OnBoardingViewModel>()

    override fun hasBottomBar(): BottomBarOptions = BottomBarOptions(overlay = true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        viewModel.loadData(context)
        // Collection is bound to the view lifecycle, so it is cancelled when the view is destroyed
        // and starts again when a new view is created.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.nfcDisabled.collect {
                if (it) {
                    findNavController().replace(EnableNfcFragment())
                }
            }
        }
    }

    @Composable
    override fun SetContent() {
        // collectAsState recomposes the screen each time pageItems emits a new value.
        val pageItems by viewModel.pageItems.collectAsState()

        OnBoardingScreen(
            pageItems = pageItems,
            onCloseClick = this::closeOnboarding
        )
    }

    fun closeOnboarding() {
        viewModel.closeOnboarding(arguments)
        context?.setHasShownOnboarding()
        // With only this screen on the stack there is nothing to pop back to, so a size of 1
        // replaces it instead.
        when (findNavController().currentStackSize) {
            1 -> findNavController().replace(StifNorreTroFragment::class)
            else -> findNavController().popBack()
        }
    }

    override fun onBackPressed(): Boolean = false
}
