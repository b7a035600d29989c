/*
 * Builds fixed ticket backup and device records in memory, with a new object on every call. Each
 * record's non-null dates come from the clock at the moment it is built. Every builder uses the
 * same device id and persistent lists. The device builders differ in application type, OS,
 * buttons, copy flag and the operation to perform.
 */
package app.ticketing.samples

import app.card.model.ApplicationType
import app.card.model.OperationType
import app.card.model.OsType
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import ticket.items.BackupItem
import ticket.items.DayTicketInfo
import ticket.items.DeviceItem
import ticket.items.IntervalTicketInfo
import ticket.items.PasseContractQuantityItem

/**
 * Holds no state, so callers can change or compare results without affecting later calls.
 */
object SampleTickets {

    /**
     * Backup with one ticket of each kind plus a second interval ticket whose start date is null.
     * The quantity entry has no pass number, a quantity of -1 and a delta of 10. Each Date() is
     * read during construction, so start and end of the first interval ticket are at most
     * milliseconds apart.
     */
    fun createPassSample(): BackupItem {
        return BackupItem(
            deviceId = "12334",
            actions = persistentListOf(
                DayTicketInfo(
                    passNumber = "3-4",
                    isActionsHighlighted = false,
                    counterNumberOfRides = 0,
                    startDate = Date()
                ),
                PasseContractQuantityItem(
                    passNumber = null,
                    isActionsHighlighted = true,
                    quantity = -1,
                    delta = 10
                ),
                IntervalTicketInfo(
                    passNumber = "1-2-4",
                    isActionsHighlighted = false,
                    counterNumberOfRides = 0,
                    startDate = Date(),
                    endDate = Date()
                ),
                IntervalTicketInfo(
                    passNumber = "1-2-4",
                    isActionsHighlighted = false,
                    counterNumberOfRides = 0,
                    startDate = null,
                    endDate = Date()
                )
            ),
            lastUpdateDate = Date()
        )

    }

    /**
     * Secured-element device on an Android phone with no tickets and no operation to perform; it
     * is the only sample here that sets closeButton to true.
     */
    fun createSecuredElementDetail(): DeviceItem {
        return DeviceItem(
            deviceId = "12334",
            actions = persistentListOf(),
            closeButton = true,
            copyContentSecuredElement = true,
            deviceType = ApplicationType.SECURED_ELEMENT,
            os = OsType.AndroidPhone,
            actionToPerform = null,
        )
    }

    /**
     * iPhone device running the ticketing app with a RESTORE_TICKETS operation. Its single
     * quantity entry has quantity 0 and no delta, and leaves the pass number to the constructor
     * default.
     */
    fun createRestoreTicketsDetail(): DeviceItem {
        return DeviceItem(
            deviceId = "12334",
            actions = persistentListOf(
                PasseContractQuantityItem(
                    isActionsHighlighted = true,
                    quantity = 0,
                    delta = null
                )
            ),
            closeButton = false,
            copyContentSecuredElement = false,
            deviceType = ApplicationType.MY_TICKETING_ALTETRO_APP,
            os = OsType.Iphone,
            actionToPerform=OperationType.RESTORE_TICKETS,

        )
    }
    /**
     * Secured-element device for DECLARE_LOSS_OR_STOLEN with the same ticket kinds as the pass
     * sample, but with non-zero ride counters (3 on the day ticket, 1 on each interval ticket) and
     * three highlighted entries. Its last interval ticket has ticketCount 2 and no dates at all.
     */
    fun createDeclareLossDetail(): DeviceItem {
        return DeviceItem(
            deviceId = "12334",
            actions = persistentListOf(
                DayTicketInfo(
                    passNumber = "3-4",
                    isActionsHighlighted = false,
                    counterNumberOfRides = 3,
                    startDate = Date()
                ),  PasseContractQuantityItem(
                    passNumber = null,
                    isActionsHighlighted = true,
                    quantity = -1,
                    delta = null
                ), IntervalTicketInfo(
                    passNumber = "1-2-4",
                    isActionsHighlighted = true,
                    counterNumberOfRides = 1,
                    startDate = Date(),
                    endDate = Date()
                ), IntervalTicketInfo(
                    passNumber = "1-2-4",
                    ticketCount = 2,
                    isActionsHighlighted = true,
                    counterNumberOfRides = 1,
                    startDate = null,
                    endDate = null
                )
            ),
            closeButton = false,
            copyContentSecuredElement = true,
            deviceType = ApplicationType.SECURED_ELEMENT,
            os = OsType.AndroidPhone,
            actionToPerform=OperationType.DECLARE_LOSS_OR_STOLEN
        )
    }

}
