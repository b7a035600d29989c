/*
 * Builds a ScreenBinding by hand from plain views, with every block root starting GONE, calls
 * bindPeriod with a contract type and start, end and quantity values, then checks which blocks
 * became visible and what text they hold. Each case uses a fresh screen, so visibilities set by
 * one call do not carry into the next. The app runs as MainApplication, which starts Koin, so
 * tearDown stops it.
 */
package app.ticket.binding

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config3.MainApplication
import app.ui.binding5.ScreenBinding
import app.ui.binding5.SingleTextBinding2
import app.ui.binding5.TextPairBinding
import app.ui.binding5.TextQuadBinding
import app.ui.binding5.TwoTextBinding2
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A ticket's validity block (ValidityBinding.bindPeriod): each selection mode fills and shows its own part. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ValidityBindingTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun text() = AppCompatTextView(context)
    /**
     * Every block root starts GONE, so a VISIBLE root shows that bindPeriod revealed it.
     */
    private fun block() = ConstraintLayout(context).apply { visibility = View.GONE }

    /**
     * Each block gets its own hidden root and its own text views, so a test can tell which block a
     * call filled.
     */
    private fun screen() = ScreenBinding(
        ConstraintLayout(context),
        TextQuadBinding(block(), text(), text(), text(), text(), ConstraintLayout(context)),
        TwoTextBinding2(block(), text(), text(), ConstraintLayout(context)),
        SingleTextBinding2(block(), text()),
        TextPairBinding(block(), text(), text()),
    )

    @Test
    fun untilDateWithoutEndShowsUndefinedAndLeavesOtherBlocksHidden() {
        val binding = screen()
        // The arguments as used here are start, end, contract type and a quantity string, followed
        // by a flag that is true only in the today case.
        binding.bindPeriod(null, null, ContractType.UNTIL_DATE, "1", false)

        assertEquals(View.VISIBLE, binding.footer.root.visibility)
        // With a null end the footer shows the undefined label; with an end, the date follows the
        // same prefix, as the second screen checks.
        assertEquals("Until date undefined", binding.footer.untilDateText.text.toString())
        assertEquals(View.GONE, binding.toolbar.root.visibility)
        assertEquals(View.GONE, binding.textPair.root.visibility)

        val dated = screen()
        dated.bindPeriod(null, "31/12", ContractType.UNTIL_DATE, "1", false)
        assertEquals("Until date 31/12", dated.footer.untilDateText.text.toString())
    }

    @Test
    fun singleDateHidesItsStartLabelForTodayOrTomorrow() {
        val today = screen()
        // Here the flag is true and the start is "Today": the start text still shows, but the
        // contractStart label is hidden.
        today.bindPeriod("Today", "Today", ContractType.SINGLE_DATE, "1", true)
        assertEquals(View.VISIBLE, today.section.root.visibility)
        assertEquals("Today", today.section.startText.text.toString())
        assertEquals(View.GONE, today.section.contractStart.visibility)

        val later = screen()
        later.bindPeriod("02/01", "02/01", ContractType.SINGLE_DATE, "1", false)
        // A later date with the flag false keeps the start label visible.
        assertEquals(View.VISIBLE, later.section.contractStart.visibility)
    }

    @Test
    fun rangeAndQuantityFillTheirOwnBlocks() {
        val range = screen()
        range.bindPeriod("01/01", "31/01", ContractType.RANGE_DATE, "1", false)
        assertEquals(View.VISIBLE, range.toolbar.root.visibility)
        assertEquals("01/01", range.toolbar.startText.text.toString())
        assertEquals("31/01", range.toolbar.endText.text.toString())
        // A range fills only the toolbar; the section used by single dates stays hidden.
        assertEquals(View.GONE, range.section.root.visibility)

        val count = screen()
        // A quantity contract needs neither date; the count is shown exactly as given.
        count.bindPeriod(null, null, ContractType.QUANTITY, "10", false)
        assertEquals(View.VISIBLE, count.textPair.root.visibility)
        assertEquals("10", count.textPair.quantityText.text.toString())
    }
}
