package app.ticketing.state

import app.actions.ActionsFactory
import app.actions.ActionsList
import androidx.fragment.app.Fragment
import app.mobility.support.SupportType
import app.validation.LastValidation
import com.`is`.android.billetique.nfc.common.viewmodel.SDKState as LoadState
import ticket.items.TicketInfo

/**
 * Ticketing home states.
 *
 * @param sdkState State of the SDK.
 * @param ecState Represents the states for the hce fragment.
 * @param seState Represents the states for the se fragment.
 * @param watchState Watch states.
 * @param isEseInitialized True if ese is initialized.
 * @param showHelpUseTicket Show help useTicket or not.
 * @param isJalneTecEnabled True if this feature is usable on this application/build
 */
data class NorreTroStates(
    val sdkState: LoadState,
    val showHelpUseTicket: Boolean,
    val isEseInitialized: Boolean,
    val seState: SeState,
    val ecState: EcState,
    val watchState: WatchState,
    val isJalneTecEnabled: Boolean = false,
) {
    /**
     * ECState interfaces, representing the state of the ui
     */
    sealed interface EcState {
        /**
         * Every EcState variant is a data object, so each is equal by type only and has no
         * payload, unlike SeState.Data.
         */
        data object Initialised : EcState

        /**
         * No error cause is kept, so whatever renders this state has nothing here to inspect.
         */
        data object Error : EcState

        data object Loading : EcState
    }

    /**
     * SEState interfaces, representing the state of the ui
     */
    sealed interface SeState {
        /***
         * When the SE ticketing is incompatible
         */
        data object Incompatible : SeState

        /***
         * When the HCE ticketing should be migrated to Google Wallet
         */
        data object MigrateHceToJalneTec : SeState

        /***
         * When SE isn't initialized
         * The [hasError] is to represent if it should display possibility to reinitialize SE or not
         */
        data class NotInitialized(
            val hasError: Boolean,
        ) : SeState

        /**
         * Google Wallet state
         */
        data object JalneTec : SeState

        /**
         * SEResultState interfaces, to represents differents State, where our view can display data
         */
        interface SeResultState : SeState

        /***
         * When we are loading
         */
        data object Loading : SeResultState

        /***
         * When we should display data, this event use an argument, to display data
         *
         * @param contracts The data of our contracts.
         * @param  isExpired The contracts are expired.
         * @param  lastValidation Last validation.
         * @param  selectedSupport Selected support.
         */
        data class Data(
            val isExpired: Boolean = false,
            val selectedSupport: SupportType? = null,
            val contracts: ActionsList<TicketInfo> = ActionsFactory.empty(),
            val lastValidation: LastValidation? = null,
        ) : SeResultState

        /***
         * When an error has occurred
         */
        data object Error : SeResultState
    }

    /**
     * WatchState interfaces, to represents differents State of the watch fragment
     */
    sealed interface WatchState {
        /**
         * All WatchState variants except RedirectTo are data objects, so re-emitting one compares
         * equal to the last.
         */
        data object WatchNotFound : WatchState

        data object WatchNotConnected : WatchState

        data object WatchConnected : WatchState

        data object WatchIncompatible : WatchState

        /**
         * This is the only WatchState with a payload. Its equals and hashCode delegate to the held
         * Fragment, so two RedirectTo states match only when that Fragment's equals says so.
         */
        data class RedirectTo(val fragment: Fragment) : WatchState

        /**
         * Carries no target fragment, unlike RedirectTo.
         */
        data object WantingRedirection : WatchState
    }
}
