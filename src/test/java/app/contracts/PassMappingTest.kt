package app.contracts

import app.card.model.ApplicationType
import app.card.model.CardStatus
import app.card.model.OsType
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the back end's passes become the app's media contents (ContractMapper). */
@RunWith(RobolectricTestRunner::class)
class PassMappingTest {

    /**
     * Builds one item where only the serial, the logical status and the commercial id vary; every
     * item is marked invalid, and its card account id repeats the serial.
     */
    private fun media(serial: String, status: String?, commercialId: String?) = PasseMediaContentResponse(
        mediaSerialNumber = serial, logicalCardStatus = status, logicalCardStatusUpdateDate = Date(0),
        holderDataCardStatus = "ACTIVE", holderDataCommercialId = commercialId, mediaProvider = "SIS",
        expirationDate = Date(0), expirationDateState = "VALID", mediaBlacklisted = false, mediaIsInvalid = true,
        cardAccountId = "acc-$serial"
    )

    @Test
    fun aCardStatusIsReadFromItsShortCodeOrItsNameAndNothingElse() {
        assertEquals(CardStatus.BACKUP_IN_PROGRESS, "BCC".parseCardStatus())
        assertEquals(CardStatus.BACKUP_IN_PROGRESS, "BACKUP_IN_PROGRESS".parseCardStatus())
        assertEquals(CardStatus.RESTORED, "RES".parseCardStatus())
        // Matching is case-sensitive: the lower-case short code gives null.
        assertNull("bcc".parseCardStatus())
        assertNull(null.parseApplicationType())
    }

    @Test
    fun anItemThatCannotBeMappedIsDroppedAndTheCardsKindComesFromItsIds() {
        val response = SearchSupportResponse(
            items = listOf(
                media("PHONE", "DET", "9"),
                media("WATCH", "REC", "B"),
                media("IPHONE", "SAV", "A"),
                media("BROKEN", "???", "9"),
            ),
            page = PassePageResponse(totalElements = 4)
        )

        // The first two arguments are the serials of this phone and of its watch; the two maps and
        // the last argument are left empty or null.
        val passes = response.toDomain("PHONE", "WATCH", emptyMap(), emptyMap(), null)

        // The total comes from the page's totalElements, so it stays 4 although the item with
        // status "???" is dropped.
        assertEquals(4, passes.totalItem)
        assertEquals(listOf("PHONE", "WATCH", "IPHONE"), passes.items.map { it.mediaSerialNumber })
        assertEquals(listOf(true, true, false), passes.items.map { it.isCurrentDevice })
        assertEquals(listOf(OsType.AndroidPhone, OsType.GalaxyWatch, OsType.Iphone), passes.items.map { it.osType })
        // An iPhone card has no application type; the others take theirs from the commercial id.
        assertEquals(listOf(ApplicationType.SECURED_ELEMENT, ApplicationType.MY_TICKETING_ALTETRO_APP, null),
            passes.items.map { it.holderDataCommercialId })
        // An invalid media counts as blocked.
        assertEquals(listOf(true, true, true), passes.items.map { it.isBlocked })
    }
}
