/*
 * Exposes a composable lambda that passes its modifier, error flag and nullable selected country,
 * unchanged and in order, to CountriesSpinner; a null country is passed through as is.
 */
package app.editinfo.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import phone.mask.Country

object PhoneNumberInputComposables {

    val phoneNumberInputLambda: @Composable (Modifier, Boolean, Country?) -> Unit =
        @Composable { modifier, isErrorState, selectedCountryState -> phoneNumberInputContent(
            modifier,
            isErrorState,
            selectedCountryState
        )
        }

    @Composable
    private fun phoneNumberInputContent(
        modifier: Modifier,
        isErrorState: Boolean,
        selectedCountryState: Country?
    ) {
        CountriesSpinner(
            modifier,
            isErrorState,
            selectedCountryState
        )
    }
}
