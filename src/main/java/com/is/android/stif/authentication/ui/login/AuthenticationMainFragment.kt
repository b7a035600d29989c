/*
 * Shows the login screen and binds its layout to a login view model and to an action handler whose
 * callbacks hide the keyboard before they navigate or start a login. Once the view exists, it
 * shows pop-up events from the shared authentication view model as dialogs. It also reacts to
 * connection results by going back, opening validation or showing the blocked-account dialog. The
 * deep-link flag from newInstance survives recreation through saved state and stops a successful
 * login from registering the account as active.
 */
package com.`is`.android.stif.authentication.ui.login

import app.nfc.ui.navigate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import dialog.createDialogFromFragment
import app.core.result.EventObserver
import app.util.ui.KeyboardHelper.KeyboardUtils as KeyboardTools
import com.calberio.sdk.tools.setBottomScrollingInsets
import app.util.bundleOf
import com.`is`.android.sharedextensions.getCompatDrawable
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.common.views.StifAuthenticationBaseFragment
import com.`is`.android.stif.authentication.databinding.AlertDialogFragmentBinding
import com.`is`.android.stif.authentication.databinding.StifLoginFragmentBinding
import com.`is`.android.stif.authentication.models.ViewMessage
import com.`is`.android.stif.authentication.ui.forget.StifForgetPasswordFragment
import com.`is`.android.stif.authentication.ui.registration.UserInfoFragment
import com.`is`.android.stif.authentication.ui.validation.ValidationFragment
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthenticationMainFragment : StifAuthenticationBaseFragment() {

    lateinit var binding: StifLoginFragmentBinding

    private val viewModel: StifLoginViewModel by viewModel()
    /**
     * Kept on the instance and carried through saved state, so a recreated fragment keeps it.
     */
    var fromDeepLink = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current value when the key is absent, so the flag set by newInstance
        // stays.
        savedInstanceState?.let { fromDeepLink = it.getBoolean("fromDeepLink", fromDeepLink) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("fromDeepLink", fromDeepLink)
    }

    companion object {
        fun newInstance(fromDeepLink : Boolean) =
            AuthenticationMainFragment().also {
                it.fromDeepLink = fromDeepLink
            }

    }

    /**
     * All four callbacks hide the keyboard first. The first saves the email before it opens
     * password recovery. The third starts the login, whose outcome arrives through connectedEvent.
     * The last only shows a toast.
     */
    val handler = StifLoginActionHandler(
            {
                KeyboardTools.hideKeyboard(activity)
                viewModel.saveEmailInPreferences()
                navigate(StifForgetPasswordFragment())
            },
            {
                KeyboardTools.hideKeyboard(activity)
                navigate(UserInfoFragment())
            },
            {
                KeyboardTools.hideKeyboard(activity)
                viewModel.doLogin()
            },
            {
                KeyboardTools.hideKeyboard(activity)
                context?.let {
                    Toast.makeText(it, "A venir", Toast.LENGTH_SHORT).show()
                }
           }
    )


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is lateinit and assigned only here, so reading it before onCreateView throws.
        binding = StifLoginFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.handler = handler
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.rootScrollView.setBottomScrollingInsets()

        stifAuthenticationViewModel.popupEvent.observe(viewLifecycleOwner, EventObserver {
            // This dialog binding shadows the fragment's layout binding inside the observer.
            val binding = AlertDialogFragmentBinding.inflate(LayoutInflater.from(context))
            binding.item = it

            // The dialog cannot be dismissed with back or an outside tap. Its positive button uses
            // the thanks string when the event gives no label and only closes the dialog. The
            // result is kept in latestAlert.
            latestAlert = createDialogFromFragment(R.style.StifAuthenticationTheme_Dialog_Light) { alert ->
                alert.setView(binding.root)
                alert.setCancelable(false)

                alert.setPositiveButton(it.button ?: getString(R.string.stif_authentication_button_thanks)) {
                }
            }?.show()
        })

        viewModel.connectedEvent.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                StifLoginViewModel.ConnectStatus.CONNECTED -> {
                    // Registering the active account is skipped for deep-link logins. The screen
                    // then goes back, and a login started from the menu also posts an empty
                    // login_from_menu result.
                    if (!fromDeepLink) stifAuthenticationViewModel.registerAccountActive()
                    findNavController().navigateBack()
                    if (arguments?.getBoolean("INTENT_LOGIN_FROM_MENU", false) == true) {
                        setFragmentResult("login_from_menu", bundleOf())
                    }
                }
                // Passes true and the email entered on this screen to the validation screen.
                StifLoginViewModel.ConnectStatus.NOT_VALIDATED -> navigate(ValidationFragment.newInstance(
                    true,
                    viewModel.email
                ))
                StifLoginViewModel.ConnectStatus.ACCOUNT_HAS_BEEN_BLOCKED -> {
                    // The shared state is marked blocked before the dialog is shown.
                    stifAuthenticationViewModel.setAccountBlocked()
                    showAccountBlock()
                }
                else -> {
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, not only on creation.
        viewModel.setEmailFromDeepLink()
    }

    override fun hasToolbar(): ToolbarOptions? {
        // Sets the title only when the base class returns a toolbar; a null toolbar is passed
        // through.
        val toolbar = super.hasToolbar()
        toolbar?.title = getString(R.string.stif_authentication_login_title)
        return toolbar
    }

    /**
     * Unlike the pop-up dialog, this one does not call setCancelable(false), and its OK button
     * only dismisses it.
     */
    override fun showAccountBlock() {
        KeyboardTools.hideKeyboard(activity)

        val icon = getCompatDrawable(R.drawable.stif_suthentication_ic_info_outline)
        val message: String = getString(R.string.stif_authentication_account_blocked_message)
        val title: String = getString(R.string.stif_authentication_account_blocked_title)

        val item = ViewMessage(icon, title, message)
        val binding = AlertDialogFragmentBinding.inflate(LayoutInflater.from(context))
        binding.item = item

        latestAlert = createDialogFromFragment(R.style.StifAuthenticationTheme_Dialog_Light) {
            it.setView(binding.root)
            it.setPositiveButtonRes(android.R.string.ok) {
            }
        }?.show()
    }
}
