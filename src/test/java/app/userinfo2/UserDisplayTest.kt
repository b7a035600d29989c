package app.userinfo2

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * What the profile screen shows of the signed-in user: his initials (the avatar without photo)
 * and his postal address on several lines.
 */
class UserDisplayTest {

    private fun user(firstName: String, lastName: String, address: IdfmUserAddress? = null) = IdfmUser(
        accountReference = 1,
        connectId = "c1",
        civility = Civility.F,
        lastName = lastName,
        firstName = firstName,
        birthDate = null,
        email = "a@b.c",
        address = address,
        mobileNumber = null,
        lastModificationDate = null,
        isDead = false,
        consents = emptyList(),
        identityDataVerified = true,
        emailAddressVerified = true,
        infoTrafficEmail = false,
        elevatorEmail = false,
        sigReference = null,
    )

    @Test
    fun initialsFallBackWhenANameIsEmpty() {
        assertEquals("JR", user("Jeanne", "Roy").initials)
        assertEquals("NR", user("", "Roy").initials)
        assertEquals("JA", user("Jeanne", "").initials)
    }

    @Test
    fun addressIsShownOnLinesWithoutMissingComplements() {
        val address = IdfmUserAddress(
            street = "12 rue des Lilas",
            complement = "Bât. B",
            complement2 = null,
            complement3 = "3e étage",
            city = "Paris",
            postalCode = "75011",
            country = "France",
        )
        assertEquals(
            "12 rue des Lilas\nBât. B, 3e étage\n75011 Paris\nFrance",
            user("Jeanne", "Roy", address).address!!.formatMultiline,
        )
        // The signed-in user's address detail: the complements given, nothing for the missing one.
        assertEquals("Bât. B 3e étage", address.toAddressDto().addressDetail)
    }
}
