/*
 * Checks how PhoneNumber splits a full international string into country and national part, how it
 * shows them, and how its code-and-number constructor builds the full string.
 */
package phone.mask

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Reading a stored phone number into its country and national part, and showing it.
 */
class PhoneNumberTest {

    @Test
    fun aFrenchNumberIsShownInPairsWithTheLeadingZero() {
        val number = PhoneNumber("+33612345678")
        assertEquals(Country.FR, number.country)
        assertEquals("612345678", number.nationalNumber)
        assertEquals("06 12 34 56 78", number.formatForDisplay())
    }

    /**
     * "+351" matches Portugal only after no three-character code matches, and a non-French number
     * keeps its international form for display.
     */
    @Test
    fun aFourCharacterDiallingCodeIsFoundWhenNoThreeCharacterOneMatches() {
        val number = PhoneNumber("+351912345678")
        assertEquals(Country.PT, number.country)
        assertEquals("912345678", number.nationalNumber)
        assertEquals("+351912345678", number.formatForDisplay())
    }

    @Test
    fun aNumberWithAnUnknownCodeFallsBackToFrance() {
        // The fallback keeps the whole input, plus sign included, as the national part.
        val number = PhoneNumber("+99912345")
        assertEquals(Country.FR, number.country)
        assertEquals("+99912345", number.nationalNumber)
    }

    @Test
    fun theCodeAndNumberConstructorDropsTheNationalZero() {
        assertEquals("+33612345678", PhoneNumber("+33", "0612345678").fullNumber)
    }
}
