package com.`is`.android.billetique.nfc.ticketing.payment.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.alerts3.showBrandedDialogOrDefault
import app.core.result.EventObserver
import app.nfc.ui.BaseNavigationFragment
import app.resources3.ResourceIds2
import com.`is`.android.billetique.nfc.databinding.PaymentWalletFragmentBinding
import com.`is`.android.billetique.nfc.models.payment.Wallet
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.net.URLEncoder

/**
 * The payment wallet screen: the wallet page of the payment provider, in a web view. The first
 * commit names this screen and holds its view model and binding; the fragment is written from them.
 * While the page loads the init view shows (WalletState.INITIALIZING); once it has loaded the web
 * view shows. When the page posts back to the return URL, the screen closes. An error shows the
 * default error dialog, then closes the screen.
 */
class WalletFragment : BaseNavigationFragment() {

    private val viewModel: WalletViewModel by viewModel()

    private lateinit var binding: PaymentWalletFragmentBinding

    override fun provideTitle(): Int = ResourceIds2.walletLabel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentWalletFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                if (url == viewModel.postReturnUrl) {
                    findNavController().navigateBack()
                } else {
                    viewModel.setViewReady()
                }
            }
        }
        viewModel.walletReadyEvent.observe(viewLifecycleOwner, EventObserver(::showWallet))
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver {
            context?.showBrandedDialogOrDefault(positiveBlock = { findNavController().navigateBack() })
        })
        viewModel.retrieveWallet()
    }

    /**
     * A Sips wallet is posted to its redirect URL with its redirection data; a Payline wallet opens
     * its redirect URL.
     */
    private fun showWallet(wallet: Wallet) {
        when (wallet) {
            is Wallet.SipsWallet -> binding.webView.postUrl(
                wallet.redirectURL,
                ("redirectionVersion=${URLEncoder.encode(wallet.redirectionVersion, "UTF-8")}" +
                    "&redirectionData=${URLEncoder.encode(wallet.redirectionData, "UTF-8")}").toByteArray()
            )
            is Wallet.PaylineWallet -> binding.webView.loadUrl(wallet.redirectURL)
        }
    }
}
