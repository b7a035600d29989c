/*
 * Runs the flow that links the current device, phone or watch, to the user's account. It draws a
 * Compose screen from the view model's state and maps each screen callback to a navigation step.
 * Outcomes go back to the caller under the "LINK_DEVICE" result key, with "DEVICE_ATTACHED" true
 * after a link or false when the user leaves. Screens opened from here report back through their
 * own request keys, and a positive answer makes the view model retry its check or refresh its
 * state. User state is observed from onViewCreated, so reaching UserState.Started opens an
 * authentication screen.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.attachment

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import delegates.argument
import app.bottombar.ToolbarConfig
import com.`is`.android.billetique.nfc.ugapdomain.models.passes.LinkCurrentDeviceFor
import app.core.result.observeEvent
import app.mobility.support.SupportContact
import app.resources3.ColorIds
import app.setup.SupportResetFragment
import app.startup.InitialisationWatchFragment
import app.util.getColorFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import ticketing.initialisation.ErrorLinkDeviceFragment
import passes.recovery.ContractsRecoveryFragment
import passes.recovery.ServiceNotInstalledFragment
import app.feature.modules.AuthenticationModule
import app.personalspace.menu.CompletePersonalInfoFragment
import app.personalspace.menu.CompletePersonalInfoSource
import app.user.UserState
import user.UserViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class LinkCurrentDeviceFragment : ComposeFragment() {

    /**
     * Each delegate reads the argument stored under the same key in create, so a key changed in
     * one place must change in the other; titleRes holds a plain String that is used as the
     * toolbar title.
     */
    val titleRes by argument<String>("title_res")
    val linkFor by argument<LinkCurrentDeviceFor?>("intent_link_current_device_for")
    private val restoreBackupId by argument<String?>("RESTORE_BACKUP_ID")
    private val isWatch by argument<Boolean>("intent_is_watch")
    val fromDrasaTia by argument<Boolean?>("INTENT_FROM_MY_PASSES")

    val linkDeviceViewModel by viewModel<LinkCurrentDeviceViewModel>()
    private val userViewModel by viewModel<UserViewModel>()

    companion object {
        // With the default linkFor of OTHER, a successful link always takes the result-and-pop
        // path in goBackAfterDeviceAttached rather than contract recovery.
        fun create(
            title: String,
            linkFor: LinkCurrentDeviceFor = LinkCurrentDeviceFor.OTHER,
            restoreBackupId: String? = null,
            alreadyLinkedToOtherAccount: Boolean = false,
            isWatch: Boolean = false,
            fromDrasaTia: Boolean = false,
        ) = LinkCurrentDeviceFragment().apply {
            arguments = Bundle().apply {
                putString("title_res", title)
                putSerializable("intent_link_current_device_for", linkFor)
                putString("RESTORE_BACKUP_ID", restoreBackupId)
                putBoolean("intent_already_linked_to_other_account", alreadyLinkedToOtherAccount)
                putBoolean("intent_is_watch", isWatch)
                putBoolean("INTENT_FROM_MY_PASSES", fromDrasaTia)
            }
        }
    }

    @Composable
    override fun SetContent() {
        // collectAsState makes the screen recompose on each new view model state; both attach
        // callbacks lead to contract recovery for the given device id.
        linkDeviceScreen(
            state = linkDeviceViewModel.state.collectAsState().value,
            onLinkableDeviceAttached = this::navigateToContractRecovery,
            onLinkableOtherDeviceAttached = this::navigateToContractRecovery,
            onLinkCurrentDevice = this::goBackAfterDeviceAttached,
            onNavigateToPersonalInfos = this::navigateToCompletePersonalInfos,
            onNavigateToLinkOrRestore = this::navigateToServiceNotInstalled,
            onErrorLinkedDevice = this::navigateToErrorScreen,
            isWatch = isWatch,
            onRetryCheck = linkDeviceViewModel::retryCheck,
            onGoBackWithoutAccount = this::goBackWithoutAccountAttached,
            onChangeAccount = this::changeAccount,
            onNavigateDeviceReset = this::navigateToDeviceReset
        )
    }

    fun goBackWithoutAccountAttached() {
        // When an empty account is attached, the caller gets an explicit false result before the
        // pop; otherwise the fragment only navigates up and sends no result.
        if (linkDeviceViewModel.isEmptyAccountAttached.value)  {
            setFragmentResult(
                "LINK_DEVICE", bundleOf(
                    "DEVICE_ATTACHED" to false
                )
            )
            findNavController().popBackStack()
        } else findNavController().navigateUp()
    }

    fun changeAccount() = userViewModel.refresh()

    fun goBackAfterDeviceAttached() {
        when (linkFor) {
            // Contract recovery opens only when a backup id was passed; with RESTORE_PASSE and a
            // null id, nothing happens and the screen stays in place.
            LinkCurrentDeviceFor.RESTORE_PASSE -> restoreBackupId?.let {
                navigateToContractRecovery(it)
            }
            else -> {
                // Any other linkFor, null included, tells the caller the device is attached and
                // then leaves the screen.
                setFragmentResult(
                    "LINK_DEVICE", bundleOf(
                        "DEVICE_ATTACHED" to true
                    )
                )
                findNavController().popBackStack()
            }
        }
    }

    fun navigateToCompletePersonalInfos() {
        findNavController().navigateWithResult(
            CompletePersonalInfoFragment.create(
                source = CompletePersonalInfoSource.LINK_DEVICE
            )
        ) {
            requestKey("COMPLETE_INFO_CLOSED")
            // Attaching is tried again whenever the personal info screen reports closing, whatever
            // its result bundle holds.
            onResult {
                linkDeviceViewModel.attachDevice()
            }
        }
    }

    fun navigateToContractRecovery(deviceId: String) {
        findNavController().navigateWithResult(
            ContractsRecoveryFragment.create(
                deviceId = deviceId,
                supportedContact = if (isWatch) SupportContact.WATCH else SupportContact.PHONE,
            )
        )
    }

    fun navigateToDeviceReset() {
        findNavController().navigateTo(SupportResetFragment())
    }

    fun navigateToErrorScreen(deviceId: String) {
        findNavController().navigateWithResult(
            ErrorLinkDeviceFragment.create(
                deviceId = deviceId
            )
        )
    }

    fun navigateToServiceNotInstalled() {
        // Watches use the watch initialisation screen under the "from_sav" key; the early return
        // stops the phone screen from opening as well.
        if (isWatch) {
            findNavController().navigateWithResult(
                InitialisationWatchFragment.create(needLink = true)
            ) {
                requestKey("from_sav")
                onResult { data ->
                    val isResult = data.getBoolean("init_result")
                    // A true "init_result" refreshes the attached-account state, while false or a
                    // missing value, which getBoolean reads as false, leaves the screen as on
                    // back.
                    if (isResult) {
                        linkDeviceViewModel.refreshAttachedAccountState()
                    } else {
                        goBackWithoutAccountAttached()
                    }
                }
            }
            return
        }
        findNavController().navigateWithResult(
            ServiceNotInstalledFragment.create(
                restoreBackupId,
                fromDrasaTia = fromDrasaTia ?: false
            )
        ) {
            // The phone path listens on "INTENT_FROM_MY_PASSES", the same string used for the
            // fromDrasaTia argument, and a true "init_result" reruns the link check.
            requestKey("INTENT_FROM_MY_PASSES")
            onResult { data ->
                val isInitWatchResult = data.getBoolean("init_result")
                if (isInitWatchResult) {
                    linkDeviceViewModel.retryCheck()
                } else {
                    goBackWithoutAccountAttached()
                }
            }
        }
    }

    fun observeUserState() {
        userViewModel.userState.observeEvent(this) { userState ->
            if (userState == UserState.Started) {
                // The login fragment class comes from AuthenticationModule and is built by
                // reflection, so it must have a public no-argument constructor.
                val fragment = AuthenticationModule.createFragmentInfo(requireContext()).java.newInstance() as Fragment
                findNavController().navigateWithResult(
                    fragment = fragment,
                    bundle = bundleOf(
                        "FORCE_FLUSH" to true
                    )
                ) {
                    requestKey("REQUEST_LOGIN")
                    onResult { b ->
                        if (b.getBoolean("USER_CONNECTED")) linkDeviceViewModel.retryCheck()
                    }
                }
            }
        }
    }

    /**
     * The toolbar's navigation click goes through onBackPressed, so it reports results the same
     * way as the system back.
     */
    override fun hasToolbar() = ToolbarConfig(
        title = titleRes,
        bgColor = getColorFromFragment(ColorIds.colorSlot24),
        navigationClickListener = {
            onBackPressed()
        }
    )

    override fun onBackPressed(): Boolean {
        goBackWithoutAccountAttached()
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // User state is watched only after super.onViewCreated has run, and observation starts
        // again each time the view is created.
        observeUserState()
    }
}
