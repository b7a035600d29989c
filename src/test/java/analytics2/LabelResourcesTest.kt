package analytics2

import app.action.Action.ActionLabel
import app.resources6.StringIds2
import com.`is`.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The label rules the server-driven action buttons are named by. */
class LabelResourcesTest {

    @Test
    fun theAppsOwnLabelWinsOverTheServersKeyAndNoLabelGivesTheDefault() {
        assertEquals(R.string.cancel_booking, labelKeyToResId(ActionLabel("CALL", R.string.cancel_booking)))
        assertEquals(R.string.call, labelKeyToResId(ActionLabel("PHONE_NUMBER")))
        assertEquals(StringIds2.default_label, labelKeyToResId(ActionLabel(null)))
    }

    @Test
    fun anUnknownOrWronglyCasedKeyIsRefused() {
        assertThrows(IllegalStateException::class.java) { labelKeyToResId(ActionLabel("call")) }
        assertThrows(IllegalStateException::class.java) { labelKeyToResId(ActionLabel("NOT_A_KEY")) }
    }
}
