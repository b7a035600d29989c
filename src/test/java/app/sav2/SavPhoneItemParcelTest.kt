package app.sav2

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A phone after-sales entry goes into the screen's arguments and comes back as the same entry,
 * with its category token the very same object, so the screens' `when` on the token still match.
 */
@RunWith(RobolectricTestRunner::class)
class SavPhoneItemParcelTest {

    private fun roundTrip(item: SavPhoneItem): SavPhoneItem {
        val parcel = Parcel.obtain()
        try {
            item.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return SavPhoneItem.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun anEntryComesBackWithTheSameTokenAndItsMissingIcon() {
        val item = SavPhoneItem(title = 7, category = Token.Invoice, tag = "phone", icon = null, tint = 3)
        val back = roundTrip(item)
        assertEquals(item, back)
        assertSame(Token.Invoice, back.category)
    }

    @Test
    fun theFieldsAfterTheTokenKeepTheirPlace() {
        val item = SavPhoneItem(title = 1, category = Token.TokenV, tag = null, icon = 42, tint = null)
        val back = roundTrip(item)
        assertEquals(42, back.icon)
        assertEquals(null, back.tint)
        assertEquals(null, back.tag)
    }
}
