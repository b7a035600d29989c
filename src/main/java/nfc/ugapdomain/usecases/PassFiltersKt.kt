/*
 * Filters and orders MediaContent passes by card status, device type, blocking and contracts,
 * using status properties defined alongside. Public functions delegate to private builders. Each
 * filter keeps non-Android device types only when hasIphoneCompatibility is true.
 */
package nfc.ugapdomain.usecases

import app.card.model.CardStatus
import app.card.model.ContractStatus
import app.card.model.MediaContent
import app.card.model.OsType
import app.util.CalendarUnit
import app.util.addCalendarField
import java.util.Date

fun List<MediaContent>.filterActivePasses(hasIphoneCompatibility: Boolean) : List<MediaContent> = this.selectActivePasses(hasIphoneCompatibility)

fun List<MediaContent>.sortActivePasses() : List<MediaContent> = this.sortPassesByStatus()

fun List<MediaContent>.selectSortablePasses(hasIphoneCompatibility: Boolean) : List<MediaContent> = this.selectRecoverablePasses(hasIphoneCompatibility)

private fun List<MediaContent>.selectActivePasses(hasIphoneCompatibility: Boolean): List<MediaContent> =
    buildList {
        // Keeps personalized or in-progress passes that are not blocked and not on the current
        // device.
        this@selectActivePasses.forEach { passe ->
            if (
                passe.isPersonalizedOrInProgress &&
                !passe.isBlocked &&
                (passe.osType is OsType.AndroidDeviceType || hasIphoneCompatibility) &&
                !passe.isCurrentDevice
            ) {
                add(passe)
            }
        }
    }

/**
 * Keeps backed-up passes that have not expired, newest logicalCardStatusUpdateDate first, because
 * the comparator swaps its arguments.
 */
fun List<MediaContent>.selectBackedUpPasses(hasIphoneCompatibility: Boolean): List<MediaContent> =
    buildList {
        this@selectBackedUpPasses.forEach { media ->
            if (media.isBackedUpNotExpired &&
                (media.osType is OsType.AndroidDeviceType || hasIphoneCompatibility) ) {
                add(media)
            }
        }
    }.sortedWith { first, second -> compareValues(second.logicalCardStatusUpdateDate, first.logicalCardStatusUpdateDate) }

/**
 * Boolean keys sort false first: the current-device AndroidPhone pass leads, then a current-device
 * GalaxyWatch, then unblocked before blocked among the rest.
 */
private fun List<MediaContent>.sortPassesByStatus() =
    this.filter {
        it.isPersonalizedOrInProgress
    }.sortedWith(
        compareBy(
            { !it.isCurrentDevice || it.osType != OsType.AndroidPhone },
            { !it.isCurrentDevice || it.osType != OsType.GalaxyWatch },
            { it.isBlocked }
        )
    )

/**
 * Recoverable passes not on this device; unblocked ones first and, within each group, those with
 * contracts before those without.
 */
private fun List<MediaContent>.selectRecoverablePasses(hasIphoneCompatibility: Boolean): List<MediaContent> =
    buildList {
        this@selectRecoverablePasses.forEach { media ->
            if (media.isRecoverable &&
                (media.osType is OsType.AndroidDeviceType || hasIphoneCompatibility) &&
                !media.isCurrentDevice
            ) add(media)
        }
    }.sortedWith(
        compareBy(
            { it.isBlocked },
            { it.contracts.isEmpty() },
        )
    )

val MediaContent.isPersonalizedOrInProgress get() = listOf(CardStatus.PERSONALIZED, CardStatus.BACKUP_IN_PROGRESS).contains(logicalCardStatus)

val MediaContent.isBackedUpNotExpired get() = logicalCardStatus == CardStatus.BACKED_UP && !isExpired(this)

val MediaContent.isRecoverable get() = isPersonalizedOrInProgress || isUnusable()

/**
 * A pass with any VALID or FUTURE contract never expires. Otherwise it expires two months after
 * its last status update, so one updated three months ago is expired.
 */
fun isExpired(passe: MediaContent): Boolean {
    val validContract = passe.contracts.isNotEmpty() && passe.contracts.any { it.statusValidity == ContractStatus.VALID || it.statusValidity == ContractStatus.FUTURE }
    if (validContract) return false
    val latest = passe.logicalCardStatusUpdateDate.addCalendarField(CalendarUnit.MONTH, 2)

    return latest.before(Date())
}

/**
 * An unusable status counts only with at least one restorable contract.
 */
fun MediaContent.isUnusable() = logicalCardStatus == CardStatus.UNUSABLE && contracts.isNotEmpty() && contracts.any { it.restorable }
