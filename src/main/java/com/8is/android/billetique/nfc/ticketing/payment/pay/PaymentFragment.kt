/*
 * Runs the card-payment step of a ticket purchase inside a WebView and routes the outcome to
 * dialogs or other screens. On creation the view model is reset. Then either a new payment session
 * starts, or, when the view model reports an update, the profile is requested before restarting.
 * The view model's profile event supplies the redirect URL and HTTP method. A POST redirect gets
 * PaymentWebViewClient, which checks each finished page against the notification URL. Any other
 * method gets PaymentRedirectWebViewClient, which intercepts navigation to the fare info URL. Both
 * paths end in onPaymentConfirmed, and the success, error and status events then pick the next
 * screen or dialog.
 */
package com.`8is`.android.billetique.nfc.ticketing.payment.pay

import app.alerts3.showBrandedDialogOrDefault
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import app.nfc.ui.BaseTicketingFragment
import app.nfc.ui.navigate
import app.nfc.ui.replace
import payment.cancel.CancelPaymentFragment
import app.cardreader2.CardReaderFragment
import app.cardreader2.RefillOrigin
import com.calberio.sdk.result.NetworkCallException
import coreres.R as CoreR
import app.ui.binding5.WebPageBinding2 as WebPageBinding
import designsystem.R as DesignR
import ticketing.popup.showStepperDialog
import app.core.result.observeEvent
import sdkevents.ActionType
import com.`is`.android.billetique.nfc.ticketing.payment.pay.PaymentState
import com.`is`.android.billetique.nfc.ticketing.payment.pay.PaymentStep
import app.util.ui.applyInsetsPadding
import logging.Logger2 as Logger
import app.feature.modules.AuthenticationModule
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ticketing.ui.Step
import app.ticketing.ui.TicketingStatus
import app.ticketing.ui.TicketingStepper
import analytics.event.addExtras
import analytics.event.extendTags
import app.ticketing.error.TicketingError
import app.ticketing.error.ValidationException
import ticketingui.R
import app.tracking2.ContactUsAltetroRefillEvent
import app.tracking2.ValueEvent
import app.util.bundleOf
import app.util.hideSoftKeyboard
import app.util.isProductionBuild
import ticketing.writeoffers.WriteOfferFragment
import java.net.URLEncoder

class PaymentFragment : BaseTicketingFragment<InitPaymentViewModel>() {

	override val viewModel: InitPaymentViewModel by viewModel()
	override fun isATunnel() = true
	private lateinit var binding: WebPageBinding
	/**
	 * Set by onPaymentConfirmed and by the help-URL branch, and cleared only in reloadPayment.
	 * While it is true, neither confirmPayment nor the cancel dialog is triggered again by later
	 * URLs or by onResume.
	 */
	private var paymentConfirmed = false

	override fun provideTitle(): Int = R.string.payment_title

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Called once per fragment creation, before onViewCreated registers the observers below.
		viewModel.resetState2()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = WebPageBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		sdkViewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_REDIRECTION.value) {
			solraren {}
			matomo {}
		}
		// Block screenshots of the payment page in production builds
		if (context?.isProductionBuild() == true) {
			// Cleared again in onDestroyView under the same production check, so the flag is only
			// held while this view exists.
			activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
		}
		binding.scrollView.applyInsetsPadding()
		binding.webView.hideSoftKeyboard()
		binding.webView.configureWebView()

		// True takes the update path through observeFinishRequest. False starts a session
		// directly, passing whether the bank app is installed.
		reloadPayment(viewModel.isUpdating())

		// At most one of the three views is visible: INITIALIZING shows the footer, CONFIRMING the
		// toolbar and READY the WebView. Any other state hides all three.
		viewModel.stateLiveData.observe(viewLifecycleOwner) {
			binding.footer.root.isVisible = it == PaymentState.INITIALIZING
			binding.toolbar.root.isVisible = it == PaymentState.CONFIRMING
			binding.webView.isVisible = it == PaymentState.READY
		}
		// The WebView's cache, history and form data are wiped before each load, so a new redirect
		// does not reuse data from an earlier session.
		viewModel.profileLiveData.observeEvent(viewLifecycleOwner) {
			binding.webView.apply {
				clearCache(true)
				clearHistory()
				clearFormData()
				clearMatches()
				// The comparison is case-sensitive, so any other value, including "post", takes
				// the loadUrl branch.
				if (it.httpMethod == "POST") {
					if (!context.isProductionBuild()) {
						Toast.makeText(context, "listening for ${viewModel.notificationUrl}", Toast.LENGTH_LONG).show()
					}
					webViewClient = PaymentWebViewClient(this@PaymentFragment)
					// Both fields are URL-encoded as UTF-8 form data. For example, redirectVersion
					// "1" and redirectionData "a b" produce the body
					// "redirectversion=1&redirectionData=a+b".
					postUrl(
						it.redirectURL,
						"redirectversion=${URLEncoder.encode(it.redirectVersion, "UTF-8")}&redirectionData=${URLEncoder.encode(it.redirectionData, "UTF-8")}".toByteArray()
					)
				} else {
					webViewClient = PaymentRedirectWebViewClient(this@PaymentFragment)
					loadUrl(it.redirectURL)
				}
				trackEvent(ValueEvent.DISPLAY_PAYMENT_WEBVIEW)
				viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_CB.value) {
					matomo {}
					solraren {}
				}
			}
		}
		viewModel.successLiveData.observeEvent(viewLifecycleOwner) {
			finishPaymentFlow()
		}
		viewModel.errorLiveData.observeEvent(viewLifecycleOwner) {
			handleError2(it.first, it.second)
		}
		viewModel.statusLiveData.observeEvent(viewLifecycleOwner) {
			handleStatus(it)
		}
		sdkViewModel.tempCancelEvents.observeEvent(viewLifecycleOwner) {
			cancelFailed()
		}
	}

	override fun onResume() {
		super.onResume()
		// shouldOverrideUrl ignores URLs while the fragment is not resumed. If the fare info page
		// was reached in that time, for example while the bank app was in front, the confirmation
		// happens here on return instead.
		if (!paymentConfirmed && binding.webView.url == viewModel.fareInfoUrl) {
			onPaymentConfirmed()
		}
	}

	override fun onStop() {
		super.onStop()
		// Forwarded to the view model on every stop, including when the user leaves for the bank
		// app.
		viewModel.onStop()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		if (context?.isProductionBuild() == true) {
			activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
		}
	}

	/**
	 * JavaScript and DOM storage are on and the HTTP cache is bypassed. markReady runs each time a
	 * page reaches 100% progress, so it can run several times in one session.
	 */
	private fun WebView.configureWebView() {
		settings.javaScriptEnabled = true
		settings.domStorageEnabled = true
		settings.cacheMode = WebSettings.LOAD_NO_CACHE
		webChromeClient = object : WebChromeClient() {
			override fun onProgressChanged(view: WebView?, newProgress: Int) {
				if (newProgress == 100) {
					viewModel.markReady()
				}
			}
		}
	}

	/**
	 * Prefix test against the scheme string resource. A null URL gives false, and so does any
	 * exception thrown while reading the resource.
	 */
	private fun isBankSchemeUrl(uri: String?) = uri?.run {
		try {
			startsWith(getString(R.string.bank_app_url_scheme))
		} catch (e: Exception) {
			false
		}
	} ?: false

	/**
	 * Gives true only when a context exists and getPackageInfo returns. A null context makes the
	 * comparison false, and an uninstalled package or a missing resource string is caught and
	 * gives false.
	 */
	private fun isBankAppInstalled() = try {
		context?.packageManager?.getPackageInfo(getString(R.string.bank_app_package_name), PackageManager.GET_ACTIVITIES) != null
	} catch (e: PackageManager.NameNotFoundException) {
		false
	} catch (e: Resources.NotFoundException) {
		false
	}

	/**
	 * Returns true when the URL was handled here. It does nothing while the lifecycle is below
	 * RESUMED. The checks run in order: confirm URL, then help URL, then bank scheme. The first
	 * two are substring matches, so query parameters after the target URL still match.
	 */
	private fun shouldOverrideUrl(url: String?, confirmUrl: String): Boolean {
		Logger.log("handlePostUrlLoading $url and looking for $confirmUrl")
		if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
			Logger.log("lifecycle state is ${lifecycle.currentState}")
			return false
		}
		return when {
			url != null && url.contains(confirmUrl) -> {
				onPaymentConfirmed()
				true
			}
			url != null && url.contains(viewModel.helpUrl) -> {
				// markFailed runs on every help-URL hit, but the cancel dialog is shown only once,
				// because paymentConfirmed is set. Setting it also makes a later confirm URL a
				// no-op.
				viewModel.markFailed()
				if (!paymentConfirmed) {
					paymentConfirmed = true
					showCancelDialog()
				}
				true
			}
			isBankSchemeUrl(url) && isBankAppInstalled() -> {
				// Hands the URL to the bank app. If the app is not installed, this branch is
				// skipped and the WebView loads the URL itself.
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
				true
			}
			else -> false
		}
	}

	private fun handleStatus(status: PaymentStatus) {
		// The failure is tracked for every status, including ACCEPTED and IN_PROGRESS. Those two
		// fall through to the backend error dialog together with UNKNOWN and
		// TICKETING_BACKEND_ERROR.
		trackPaymentFailure()
		when (status) {
			PaymentStatus.REFUSED -> showRefusedDialog()
			PaymentStatus.ERROR -> showPspErrorDialog()
			PaymentStatus.CANCELLED -> showPaymentCancelledDialog()
			PaymentStatus.UNKNOWN,
			PaymentStatus.IN_PROGRESS,
			PaymentStatus.ACCEPTED,
			PaymentStatus.TICKETING_BACKEND_ERROR -> showBackendErrorDialog()
		}
	}

	private fun handleError2(
		errorType: String?,
		exception: Throwable?
	) {
		trackPaymentFailure()
		// The exception type is checked before the error code. A NetworkCallException therefore
		// shows the network error whatever errorType says, and a null errorType with an unmatched
		// exception reaches the else branch.
		when {
			//Network unavailable
			exception is NetworkCallException -> showErrorView(TicketingError("UNAVAILABLE_NETWORK", "NO_CAUSE"))
			exception is ValidationException -> {
				sdkViewModel.handleAction(ActionType.SERVICE_SATURATED)
				viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_SERVICE_KO.value) {
					solraren {}
					matomo {}
				}
				findNavController().navigateBack()
			}
			errorType == "SIS-04002" || errorType == "SIS-04003" -> {
				// Both codes send the user to the authentication screen instead of showing a
				// dialog.
				findNavController().navigateToClass(AuthenticationModule.createFragmentInfo(requireContext()))
			}
			errorType == "SIS-04015" || errorType == "SIS-04016" -> showSisErrorDialog()
			else -> {
				// Any unmatched error, including a null type with a null exception, reports
				// INIT_FAILED and leaves the screen.
				sdkViewModel.handleAction(ActionType.INIT_FAILED)
				viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.TICKETINGERROR_PAIEMENT_SIPS_ERROR.value) {
					batch {}
					solraren {}
					matomo {}
				}
				findNavController().navigateBack()
			}
		}
	}

	private fun trackPaymentFailure() {
		viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_ECHOUE.value) {
			solraren {}
			matomo {}
		}
	}

	private fun showCancelDialog() {
		trackEvent(ValueEvent.TICKETING_POPUP_CANCEL_BUY, "ACHAT_ANNULER")
		// "Yes" (primary) runs navigateBackFromCancel and "No" (secondary) runs confirmCancel.
		context?.showBrandedDialogOrDefault(
			imageRes = DesignR.drawable.ic_dialog_warning,
			title = getString(CoreR.string.payment_cancel_title),
			body = getString(R.string.payment_cancel_message),
			primaryActionRes = R.string.action_yes,
			secondaryActionRes = R.string.action_no,
			positiveBlock = ::navigateBackFromCancel,
			negativeBlock = ::confirmCancel,
		)
	}

	private fun navigateBackFromCancel() {
		// At INIT nothing needs undoing, so the user simply goes back. At a later step the cancel
		// screen needs the operation id; without one, the user also goes back.
		when (viewModel.paymentStep) {
			PaymentStep.INIT -> findNavController().navigateBack()
			else -> {
				val operationId = viewModel.getOperation()?.operationId
				if (operationId != null) {
					navigate(CancelPaymentFragment.newInstance(operationId))
				} else {
					findNavController().navigateBack()
				}
			}
		}
	}

	private fun confirmCancel() {
		// PAYED still confirms, CONFIRMED finishes the flow, and any other step restarts by
		// replacing this screen with a fresh instance for the same email.
		when (viewModel.paymentStep) {
			PaymentStep.PAYED -> viewModel.confirmPayment()
			PaymentStep.CONFIRMED -> finishPaymentFlow()
			else -> replace(newInstance(userEmail))
		}
	}

	private fun showPaymentCancelledDialog() {
		trackEvent(ValueEvent.TICKETING_POPUP_PAYMENT_CANCELLED)
		context?.showBrandedDialogOrDefault(
			imageRes = DesignR.drawable.ic_dialog_error,
			title = getString(R.string.payment_error_title),
			body = getString(R.string.payment_cancelled_message),
			primaryActionRes = R.string.action_back_home,
			positiveBlock = { backToRoot() },
		)
	}

	//Page Navigation
	private fun finishPaymentFlow() {
		viewModel.trackLastTicketPaid()
		// With internal support the offer is written directly; otherwise the success dialog lets
		// the user choose.
		if (sdkViewModel.isInternalSupport()) {
			findNavController().navigateTo(WriteOfferFragment())
		} else {
			showSuccessDialog()
		}
	}

	/**
	 * Reset page or update (if it comes from "finish payment")
	 */
	private fun reloadPayment(update: Boolean) {
		// Cleared so the new session can confirm once again.
		paymentConfirmed = false
		if (update) {
			observeFinishRequest()
		} else viewModel.initPaymentSession(userEmail, isBankAppInstalled())
	}

	private fun showRefusedDialog() {
		trackEvent(ValueEvent.ERROR_PAIEMENT_BANK_DECLINE, "ACHAT_PAIEMENT_REFUSE")
		val message = getString(R.string.payment_refused_message)
		val title = getString(R.string.payment_refused_title)
		val stepper = TicketingStepper(
			TicketingStatus.ERROR,
			Step(getString(R.string.payment_refused_step_one), DesignR.drawable.ic_dialog_error),
			Step(getString(R.string.payment_refused_step_two), DesignR.drawable.ic_dialog_error),
		)
		// OK returns to the root and Retry replaces this screen with a fresh instance. Both
		// buttons track the choice first, as "ok" or "retry".
		showStepperDialog(
			steppers = stepper,
			imageRes = R.drawable.illustration_payment,
			title = title,
			body = message,
			primaryActionRes = R.string.action_ok,
			positiveBlock = {
				viewModel.sdkTagManager.track {
					trackBatchValue(ValueEvent.TICKETING_POPUP_BANK_ERROR_CLICK) {
						extendTags { put("choice" to "ok") }
					}
				}
				backToRoot()
			},
			secondaryActionRes = R.string.action_retry,
			negativeBlock = {
				viewModel.sdkTagManager.track {
					trackBatchValue(ValueEvent.TICKETING_POPUP_BANK_ERROR_CLICK) {
						extendTags { put("choice" to "retry") }
					}
				}
				replace(newInstance(userEmail))
			},
		)
	}

	private fun showSuccessDialog() {
		val message = getString(R.string.payment_success_message)
		val title = getString(R.string.payment_success_title)
		val stepper = TicketingStepper(
			TicketingStatus.SUCCESS,
			Step(getString(R.string.payment_success_step_one), DesignR.drawable.ic_step_success),
			Step(getString(R.string.payment_success_step_two), R.drawable.ic_step_next),
		)
		// Continue opens the card reader for a refill. Cancel asks again: "yes" opens the cancel
		// screen when an operation id exists, or returns to the root otherwise, and "no" opens the
		// card reader anyway.
		showStepperDialog(
			steppers = stepper,
			imageRes = R.drawable.illustration_payment,
			title = title,
			body = message,
			primaryActionRes = R.string.action_continue,
			positiveBlock = {
				replace(CardReaderFragment.newInstance(action = RefillOrigin.REFILL))
				trackContinueChoice("ok")
			},
			secondaryActionRes = R.string.action_cancel,
			negativeBlock = {
				trackContinueChoice("annuler")
				context?.showBrandedDialogOrDefault(
					imageRes = DesignR.drawable.ic_dialog_warning,
					title = getString(CoreR.string.payment_cancel_title),
					body = getString(R.string.payment_cancel_after_success_message),
					primaryActionRes = R.string.action_yes,
					secondaryActionRes = R.string.action_no,
					positiveBlock = {
						val operationId = viewModel.getOperation()?.operationId
						if (operationId != null) {
							navigate(CancelPaymentFragment.newInstance(operationId))
						} else {
							backToRoot()
						}
					},
					negativeBlock = {
						replace(CardReaderFragment.newInstance(action = RefillOrigin.REFILL))
					},
				)
			},
		)
	}

	private fun trackContinueChoice(choice: String) {
		viewModel.sdkTagManager.track {
			// The choice is sent as an extra, "ok" for continue or "annuler" for cancel.
			trackBatchEvent(ContactUsAltetroRefillEvent.POPUP_PAYMENT_SUCCESS_CLIC.value) {
				addExtras(
					"choice" to choice,
				)
			}
		}
	}

	private fun showPspErrorDialog() {
		trackEvent(ValueEvent.TICKETING_POPUP_ERROR_PSP, "TICKETINGERROR_PAIEMENT_PSP_ERROR")
		val title = getString(R.string.payment_error_title)
		val message = getString(R.string.payment_psp_error_message)
		val stepper = TicketingStepper(
			TicketingStatus.ERROR,
			Step(getString(R.string.payment_error_title), DesignR.drawable.ic_dialog_error),
			Step(getString(R.string.payment_psp_error_step_two), DesignR.drawable.ic_dialog_error),
		)
		// Same button pattern as the refused dialog: OK returns to the root and Retry restarts
		// with a fresh instance, each tracked as "ok" or "retry".
		showStepperDialog(
			steppers = stepper,
			imageRes = R.drawable.illustration_payment,
			title = title,
			body = message,
			primaryActionRes = R.string.action_ok,
			positiveBlock = {
				viewModel.sdkTagManager.track {
					trackBatchValue(ValueEvent.TICKETING_POPUP_ERROR_PSP_CLICK) {
						extendTags { put("choice" to "ok") }
					}
				}
				backToRoot()
			},
			secondaryActionRes = R.string.action_retry,
			negativeBlock = {
				viewModel.sdkTagManager.track {
					trackBatchValue(ValueEvent.TICKETING_POPUP_ERROR_PSP_CLICK) {
						extendTags { put("choice" to "retry") }
					}
				}
				replace(newInstance(userEmail))
			},
		)
	}

	private fun trackEvent(batchEvent: ValueEvent, csMatomoEvent: String? = null) {
		viewModel.sdkTagManager.track {
			// The batch event is always sent. When csMatomoEvent is given, that same name is also
			// sent through the two other tracking calls.
			trackBatchEvent(batchEvent.value) {}
			if (csMatomoEvent != null) {
				createSolrarenEvent(csMatomoEvent) {}
				createMatomoEvent(csMatomoEvent) {}
			}
		}
	}

	private fun showBackendErrorDialog() {
		trackEvent(ValueEvent.ERROR_PAIEMENT_BACKEND_ERROR, "TICKETINGERROR_PAIEMENT_BACKEND_ERROR")
		context?.showBrandedDialogOrDefault(
			imageRes = DesignR.drawable.ic_dialog_error,
			title = getString(R.string.payment_backend_error_title),
			body = getString(R.string.payment_backend_error_message),
			primaryActionRes = R.string.action_back_home,
			positiveBlock = { backToRoot() },
		)
	}

	private fun showSisErrorDialog() {
		trackEvent(ValueEvent.TICKETING_POPUP_ERROR_SIS)
		// This dialog has a single action, which returns to the root.
		context?.showBrandedDialogOrDefault(
			imageRes = DesignR.drawable.ic_dialog_warning,
			title = getString(R.string.sis_error_title),
			body = getString(R.string.sis_error_message),
			primaryActionRes = R.string.action_cancel,
			positiveBlock = { backToRoot() },
		)
	}

	private fun onPaymentConfirmed() {
		viewModel.addLog("finishing payment")
		// A second confirm URL, or onResume seeing the fare info page again, only adds a log, so
		// confirmPayment runs once per session.
		if (!paymentConfirmed) {
			paymentConfirmed = true
			viewModel.addLog("confirming payment")
			viewModel.confirmPayment()
		}
	}

	/**
	 * Read once and cached. Missing arguments give an empty string, which is then passed on by
	 * reloadPayment and by every retry via newInstance.
	 */
	private val userEmail: String by lazy {
		arguments?.getString(EMAIL_ARGS) ?: ""
	}

	/**
	 * Used for redirects that are not POST. It intercepts navigation before loading and checks
	 * against the fare info URL. A null request yields the string "null", which is still passed to
	 * shouldOverrideUrl.
	 */
	internal class PaymentRedirectWebViewClient(private val fragment: PaymentFragment) : WebViewClient() {

		override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
			val url = request?.url.toString()
			return fragment.run {
				shouldOverrideUrl(url, viewModel.fareInfoUrl)
			}
		}
	}

	/**
	 * Used for POST redirects. The notification URL is checked only after a page finishes, so the
	 * page has already loaded and the returned Boolean is discarded. shouldOverrideUrlLoading here
	 * only hands bank-scheme URLs to the bank app.
	 */
	internal class PaymentWebViewClient(private val fragment: PaymentFragment) : WebViewClient() {

		override fun onPageFinished(view: WebView?, url: String?) {
			super.onPageFinished(view, url)
			Logger.log("handle onPageFinished $url")
			fragment.viewModel.addLog(url)
			fragment.run { shouldOverrideUrl(url, viewModel.notificationUrl) }
		}

		override fun onReceivedError(
			view: WebView?,
			request: WebResourceRequest?,
			error: WebResourceError?
		) {
			super.onReceivedError(view, request, error)
			// Every resource error is tracked, including errors for subresources of the page.
			fragment.sdkViewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.ACHAT_PAIEMENT_ERREUR.value) {
				solraren {}
				matomo {}
			}
		}

		override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
			val url = request?.url.toString()
			return when {
				fragment.isBankSchemeUrl(url) && fragment.isBankAppInstalled() -> {
					fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
					true
				}
				else -> false
			}
		}
	}

	/**
	 * A false result while still updating sends the user to authentication. Any other result,
	 * including a false result once no longer updating, starts a new session through
	 * reloadPayment(false).
	 */
	private fun observeFinishRequest() {
		viewModel.requestProfile().observeEvent(viewLifecycleOwner) {
			if (!it && viewModel.isUpdating()) {
				findNavController().navigateToClass(AuthenticationModule.createFragmentInfo(requireContext()))
			} else {
				reloadPayment(false)
			}
		}
	}

	companion object {

		private const val EMAIL_ARGS = "EMAIL_ARGS"

		/**
		 * Stores the email under EMAIL_ARGS, where the lazy userEmail reads it.
		 */
		fun newInstance(userEmail: String) = PaymentFragment().apply {
			arguments = bundleOf(EMAIL_ARGS to userEmail)
		}
	}

}
