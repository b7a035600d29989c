package account

import account.mobility.Civility
import app.subscription.PostalAddress
import card.CardLinkStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar

class MobilityAccountMapperTest {

    private val response = MobilityAccountResponse(
        birthDate = "1990-04-21",
        emailAddress = "jeanne@example.org",
        firstName = "Jeanne",
        lastName = "Martin",
        mobileNumber = "0601020304",
        address = PostalAddress(city = "Paris", country = "FR", postalCode = "75011", street = "1 rue Oberkampf", complement = "Bat. B"),
        title = "F",
    )

    @Test
    fun profileKeepsIdentityPhoneAndAddress() {
        val profile = response.toUserProfile()

        assertEquals(Civility.MS, profile.civility)
        assertEquals("Jeanne", profile.firstName)
        assertEquals("0601020304", profile.mobileNumber)
        assertEquals("1 rue Oberkampf", profile.postalAddress?.street)
        assertEquals("Bat. B", profile.postalAddress?.complement)
        assertEquals("75011", profile.postalAddress?.postalCode)
        val birth = Calendar.getInstance().apply { time = profile.birthDate }
        assertEquals(1990, birth.get(Calendar.YEAR))
        assertEquals(Calendar.APRIL, birth.get(Calendar.MONTH))
    }

    @Test
    fun unknownTitleIsOtherAndAnAddressWithoutStreetIsDropped() {
        val profile = response.copy(title = null, address = PostalAddress(city = "Paris")).toUserProfile()

        assertEquals(Civility.OTHER, profile.civility)
        assertNull(profile.postalAddress)
        assertEquals(Civility.MR, response.copy(title = "M").toUserProfile().civility)
    }

    @Test(expected = NullPointerException::class)
    fun missingBirthDateThrows() {
        response.copy(birthDate = null).toUserProfile()
    }

    @Test
    fun cardIsLinkedOnlyToTheSignedInConnectId() {
        assertEquals(CardLinkStatus.LINKED_CARD, AttachedAccountResponse("c-1").resolveCardStatus("c-1"))
        assertEquals(CardLinkStatus.NOT_LINKED_CARD, AttachedAccountResponse("c-2").resolveCardStatus("c-1"))
        assertEquals(CardLinkStatus.NOT_LINKED_CARD, AttachedAccountResponse("c-2").resolveCardStatus(null))
        assertEquals(CardLinkStatus.UNKNOWN_CARD, AttachedAccountResponse(null).resolveCardStatus(null))
    }
}
