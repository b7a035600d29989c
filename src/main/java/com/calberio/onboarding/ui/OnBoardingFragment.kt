package com.calberio.onboarding.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.onboarding.OnboardingViewModel
import app.theme2.AppTheme
import com.calberio.design.compose.ui.ComposeFragment
import onboarding2.OnBoardingScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The app's onboarding, which the start flow opens by name on the first launch
 * (DefaultStartupFlow.getOnboardingFragment): its pages, then back to the screen below.
 */
class OnBoardingFragment : ComposeFragment() {

    private val viewModel by viewModel<OnboardingViewModel>()

    @Composable
    override fun SetContent() {
        val context = requireContext()
        val pages = remember { viewModel.getOnboardingPages(context) }
        AppTheme {
            OnBoardingScreen(
                items = pages,
                onPageChanged = viewModel::trackPageView,
                onFinish = ::closeOnboarding,
            )
        }
    }

    override fun onBackPressed(): Boolean = false

    fun closeOnboarding() {
        viewModel.saveOnboardingDate(arguments)
        findNavController().navigateBack()
    }
}
