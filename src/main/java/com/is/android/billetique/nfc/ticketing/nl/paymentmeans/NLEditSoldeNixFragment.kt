/*
 * Shows a Compose screen for picking a new start date for the named payment mean, then returns
 * that date to the caller as a fragment result. The date rules are shared between the initial date
 * and the validity check. Both apply the day 6–13 restriction unless the flag is enabled in a
 * non-production build. A confirmed date is formatted, put in the result bundle, and the fragment
 * navigates back.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import androidx.compose.runtime.Composable
import androidx.fragment.app.setFragmentResult
import app.bottombar.ToolbarConfig
import app.dates.DateFormatter
import app.resources3.IntegerIds
import app.resources3.ResourceIds2
import app.resources4.ColorIds
import app.util.bundleOf
import app.util.getColorFromFragment
import app.util.isFeatureEnabled
import app.util.isProductionBuild
import app.util.showDatePicker
import com.google.android.material.datepicker.DateValidatorPointForward
import com.calberio.design.compose.ui.ComposeFragment
import nl.zaldetro.addcard.NLEditSoldeNixScreen
import java.util.Calendar
import java.util.Date

class NLEditSoldeNixFragment : ComposeFragment() {

    companion object {
        /**
         * The "paymentName" key here must match the key given to FragmentArgumentDelegate, or
         * reading paymentName fails.
         */
        fun newInstance(paymentName: String): NLEditSoldeNixFragment {
            val instance = NLEditSoldeNixFragment()
            instance.arguments = bundleOf("paymentName" to paymentName)
            return instance
        }
    }

    /**
     * Read lazily on first access, so it needs the arguments set by newInstance; without arguments
     * it throws IllegalStateException.
     */
    private val paymentName: String by FragmentArgumentDelegate("paymentName")

    private fun showDatePicker(openAt: Date?, onDateSelected: (Date) -> Unit) {
        // A null openAt opens the picker on the current date, and the forward validator keeps days
        // before today from being picked.
        requireActivity().supportFragmentManager.showDatePicker(
            openAt ?: Date(),
            listOf(DateValidatorPointForward.now()),
            onDateSelected
        )
    }

    // Days 6 to 13 of the month are refused, unless the flag lifts that restriction.
    private fun isValidStartDate(date: Date): Boolean {
        // The flag only lifts the restriction when it is enabled and the build is not production;
        // a missing context keeps the restriction.
        if (!(context?.isFeatureEnabled(
                IntegerIds.integerSlot2
            ) != true || context?.isProductionBuild() == true)
        ) {
            return true
        }
        return Calendar.getInstance().let {
            it.time = date
            // For example, a date on the 9th gives false and one on the 14th gives true.
            !(it.get(Calendar.DAY_OF_MONTH) in 6..13)
        }
    }

    private fun updateSepa(date: Date) {
        // The result is set before navigating back so the caller's listener under this key
        // receives the formatted date.
        setFragmentResult(
            "update_payment_mean_result",
            bundleOf(
                "update_payment_mean_attachment_date" to DateFormatter.format(date)
            )
        )
        findNavController().navigateBack()
    }

    // Moves a start day between the 6th and the 13th to the 14th, unless the flag lifts that restriction.
    private fun initialDate(): Date {
        // Keeps today's month and time of day; for example, on the 9th the result is the 14th of
        // the same month, while on the 20th today is returned unchanged.
        return Calendar.getInstance().let { monthCalendar ->
            val currentDay = monthCalendar.get(Calendar.DAY_OF_MONTH)
            if (context?.isFeatureEnabled(
                    IntegerIds.integerSlot2
                ) != true || context?.isProductionBuild() == true
            ) {
                if (currentDay in 6..13) {
                    monthCalendar.set(Calendar.DAY_OF_MONTH, 14)
                }
            }
            monthCalendar.time
        }
    }

    @Composable
    override fun SetContent() {
        // initialDate is recomputed each time SetContent runs, and cancelling leaves without
        // setting any fragment result.
        NLEditSoldeNixScreen(
            paymentName = paymentName,
            firstValidDate = initialDate(),
            onPickDate = ::showDatePicker,
            isDateValid = ::isValidStartDate,
            onDateSelected = ::updateSepa,
            onCancel = {
                findNavController().navigateBack()
            })
    }

    override fun hasToolbar(): ToolbarConfig {
        // Elevation is 0 so the toolbar shows no shadow over the content below it.
        val backgroundColor = getColorFromFragment(ColorIds.toolbarBackground)
        return ToolbarConfig(
            title = getString(ResourceIds2.editSoldeNixTitle),
            navigationIconDescription = getString(ResourceIds2.close),
            bgColor = backgroundColor,
            elevation = 0f,
        )
    }

}
