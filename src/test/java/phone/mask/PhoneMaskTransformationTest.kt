package phone.mask

import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Test

/** The French mobile mask shown on the personal info card. */
class PhoneMaskTransformationTest {

    @Test
    fun aNumberLongerThanTheMaskIsShownWholeAndUnmasked() {
        val shown = PhoneMaskTransformation().filter(AnnotatedString("+3361234567890"))

        assertEquals("+3361234567890", shown.text.text)
        assertEquals(14, shown.offsetMapping.originalToTransformed(14))
    }
}
