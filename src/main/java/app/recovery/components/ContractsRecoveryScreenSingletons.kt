/*
 * Holds recovery screen pieces as composable lambda properties, each of which only calls one of
 * the object's composable functions. Three of those functions build a RecoverMediaTypeItem from
 * SampleTickets data with Operation.SavDeviceRecovery and default_sold_title, changing only the
 * sample and the eligibility flag. They either pass it to recoveryDetailEntry or wrap it in a
 * SuccessRecoverContracts state for contractsRecoveryScreen, while the header function uses no
 * item.
 */
package app.recovery.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import passes.recovery.ContractsRecoveryState
import ticket.items.RecoverMediaTypeItem
import app.card.model.Operation
import resources.ResourceIds
import app.ticketing.samples.SampleTickets
import app.mobility.support.SupportContact
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import widgets.ScreenHeader

/**
 * Composable lambdas used by the contracts recovery screen.
 */
object ContractsRecoveryScreenSingletons {
    /** Header slot. */
    val headerSlot: @Composable () -> Unit = @Composable {
        // Because these lambdas are vals of an object, each is created once, when the object is
        // first accessed, and every read returns that same instance.
        ContractsRecoveryHeader()
    }

    /** Detail entry for a non-eligible pass sample. */
    val blackListSlot: @Composable () -> Unit = @Composable {
        ContractsRecoveryErrorBanner()
    }

    /** Detail entry for an eligible declare-loss sample. */
    val infoBannerSlot: @Composable () -> Unit = @Composable {
        ContractsRecoveryInfoBanner()
    }

    /** Recovery screen in its success state with the support phone. */
    val phoneBannerSlot: @Composable () -> Unit = @Composable {
        ContractsRecoveryPhoneBanner()
    }

    /**
     * Detail entry for an eligible declare-loss sample.
     */
    @Composable
    fun ContractsRecoveryInfoBanner() {
        // Same item as in ContractsRecoveryPhoneBanner, but shown as a single detail entry
        // labelled with recovery_detail_label instead of a whole screen state.
        recoveryDetailEntry(
            RecoverMediaTypeItem(
                isContactlessSvtWithoutRavn = true,
                deviceType = SampleTickets.createDeclareLossDetail(),
                deviceMediaType = Operation.SavDeviceRecovery,
                defaultSoldTitle = ResourceIds.default_sold_title,
                isContractEligible = true,
            ),
            ResourceIds.recovery_detail_label,
        )
    }

    /**
     * Recovery screen in its success state with the support phone.
     */
    @Composable
    fun ContractsRecoveryPhoneBanner() {
        // Wrapping the item in SuccessRecoverContracts selects the success state;
        // backToInitADByMainMenu receives the same recovery_detail_label id that the detail
        // entries use.
        contractsRecoveryScreen(
            state = ContractsRecoveryState.SuccessRecoverContracts(
                RecoverMediaTypeItem(
                    isContactlessSvtWithoutRavn = true,
                    deviceType = SampleTickets.createDeclareLossDetail(),
                    deviceMediaType = Operation.SavDeviceRecovery,
                    defaultSoldTitle = ResourceIds.default_sold_title,
                    isContractEligible = true,
                ),
            ),
            backToInitADByMainMenu = ResourceIds.recovery_detail_label,
            phoneNumber = SupportContact.PHONE,
        )
    }

    /**
     * Padded header with title and subtitle.
     */
    @Composable
    fun ContractsRecoveryHeader() {
        // The spacingSm padding applies to all four sides, and both strings are resolved with
        // stringResource during composition, so they follow the current configuration.
        ScreenHeader(
            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm)),
            title = stringResource(ResourceIds.contracts_recovery_title),
            subtitle = stringResource(ResourceIds.contracts_recovery_subtitle),
        )
    }

    /**
     * Detail entry for a non-eligible pass sample.
     */
    @Composable
    fun ContractsRecoveryErrorBanner() {
        // Differs from ContractsRecoveryInfoBanner only by the sample from createPassSample and by
        // isContractEligible being false.
        recoveryDetailEntry(
            RecoverMediaTypeItem(
                isContactlessSvtWithoutRavn = true,
                deviceType = SampleTickets.createPassSample(),
                deviceMediaType = Operation.SavDeviceRecovery,
                defaultSoldTitle = ResourceIds.default_sold_title,
                isContractEligible = false,
            ),
            ResourceIds.recovery_detail_label,
        )
    }
}
