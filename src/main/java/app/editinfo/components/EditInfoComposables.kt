/*
 * Holds composable lambdas that draw a text button label and a personal-info edit screen filled
 * with fixed values. Each public lambda only forwards to a private composable, so callers get a
 * value they can pass along.
 */
package app.editinfo.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.userinfo2.Civility
import app.form.validation.ValidationResult
import res.StringResources
import personalinfo.EditPersonalInfosDisplayItem
import personalinfo.UserStatus
import phone.mask.PhoneNumber
import profile.ProfileEditState
import java.util.Date

object EditInfoComposables {

    /**
     * The RowScope receiver means this lambda can only be invoked inside a row scope, such as a
     * button's content slot.
     */
    val textButtonLambda: @Composable RowScope.() -> Unit =
        @Composable
        { textButtonContent() }

    @Composable
    private fun RowScope.textButtonContent() {
        Text(text = stringResource(StringResources.editInfoTextButton))
    }

    val editInfoLambda: @Composable () -> Unit =
        @Composable { editInfoContent() }

    @Composable
    private fun editInfoContent() {
        val civility = Civility.M
        // This Date constructor takes the year as an offset from 1900 and a zero-based month, so 0
        // is January.
        val birthDate = Date(1975 - 1900, 0, 21)
        val contactPhone =
            PhoneNumber("+33600000000")
        val editInfo = EditPersonalInfosDisplayItem(
            civility,
            "Martin",
            "Paul",
            birthDate,
            "1 rue de l'Exemple",
            "Chez Monsieur, Appartement, Etage,",
            "",
            "",
            "Nanterre",
            "92000",
            contactPhone
        )
        // The second callback ignores both arguments, so edits on this screen trigger nothing.
        EditPersonalInfoScreen(
            ProfileEditState.ProfileContent(
                false,
                editInfo,
                userStatus = UserStatus.SIG_LINKED,
            ),
            // Every field is accepted as valid
            { _, _, _, _ -> ValidationResult.OK },
            { _, _ -> },
        )
    }
}
