/*
 * Renders a mobility account that the view model reads, observed as three LiveData streams: a
 * loading flag, the account and an error. They are folded into one padded column with large
 * spacing between rows. The when picks a single view in priority order. The private helpers turn
 * the account and its address into labelled text rows.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import account.mobility.MobilityAccount
import app.compose.livedata.observeAsState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import com.calberio.design.compose.ui.ComposeFragment
import contract.nl.UserAddress
import design.compose.common.LabelText
import design.compose.common.Loader
import nl.melberio.NlMobilityAccountViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.StringResources

/**
 * The signed-in user's NL mobility account (opened by name from the personal info screen): the account's holder,
 * mobile number and postal address as the mobility account server gives them, a loader while they are read.
 */
class NlUpdateMobilityAccountFragment : ComposeFragment(titleRes = StringResources.personal_data_infos) {

    private val viewModel: NlMobilityAccountViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // These initial values mean that, before any emission, nothing is shown: loading is false
        // and both account and error are null.
        val loading by viewModel.loading.observeAsState(false)
        val account by viewModel.result.observeAsState(null)
        val error by viewModel.error.observeAsState(null)

        Column(
            modifier = Modifier.padding(SpacingTokens.spacingLg.resolveSpacing()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
        ) {
            // Order settles overlaps: loading hides any account or error, and a held account hides
            // an error. With neither, the column stays empty.
            when {
                loading -> Loader()
                account != null -> MobilityAccountFields(account!!)
                // An error whose message is null shows the label over an empty string.
                error != null -> LabelText(stringResource(StringResources.user_profile_load_error), error?.message.orEmpty())
            }
        }
    }

    @Composable
    private fun MobilityAccountFields(account: MobilityAccount) {
        LabelText(stringResource(StringIds2.lastNameLabel), account.lastName)
        LabelText(stringResource(StringIds2.firstNameLabel), account.firstName)
        // The address and mobile number rows are left out when null, while both name rows always
        // show.
        account.postalAddress?.let { LabelText(stringResource(StringIds2.addressLabel), it.asText()) }
        account.mobileNumber?.let { LabelText(stringResource(StringResources.mobileNumberLabel), it) }
    }

    /**
     * Drops null parts, then blank ones, and joins the rest one per line, with postal code and
     * city sharing a line. Example: street "1 Rue X", null complements, "75001" and "Paris", and
     * country "" give "1 Rue X\n75001 Paris". Empty postal code and city make " ", which is blank
     * and dropped.
     */
    private fun UserAddress.asText() =
        listOfNotNull(street, complement, complement2, complement3, "$postalCode $city", country)
            .filter { it.isNotBlank() }
            .joinToString("\n")
}
