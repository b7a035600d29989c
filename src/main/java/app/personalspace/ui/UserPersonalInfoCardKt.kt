package app.personalspace.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.AnnotatedString
import design.compose.common.AppStringRes2
import design.compose.common.LabelText
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources6.StringIds2
import app.ui.button.primaryButton
import res.StringResources
import app.civility.toDescriptionResId
import personalinfo.PersonalInfoItem
import options.Option
import phone.mask.PhoneMaskTransformation

/**
 * Pure Compose composable that renders user personal information.
 *
 * Displays labeled fields for civility, name, birth date, address, and phone number.
 * Optional fields (civility, date, address, phone) are conditionally rendered when present.
 * Uses LabelText components for consistent field presentation.
 *
 * @param userInfo Immutable user personal information data
 * @param modifier Modifier for composable layout customization
 */
@Composable
fun UserPersonalInfoCard(
    userInfo: PersonalInfoItem,
    welsaRen: String?,
    hasWelsaRen: Option,
    navigateToEditWelsaRen: () -> Unit,
    changeInfos: (String) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Vertical padding comes first and horizontal padding second. The two calls add up, giving a
    // small top inset, a large bottom inset and large side insets.
    Column(
        modifier = modifier
            .padding(top = SpacingTokens.spacingSm.resolveSpacing(), bottom = SpacingTokens.spacingLg.resolveSpacing())
            .padding(horizontal = SpacingTokens.spacingLg.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(space = SpacingTokens.spacingLg.resolveSpacing()),
        horizontalAlignment = Alignment.Start
    ) {

        // Civility (optional)
        userInfo.civility?.let { LabelText(stringResource(AppStringRes2.civilityLabel), stringResource(it.toDescriptionResId())) }

        // Last Name
        LabelText(stringResource(StringIds2.lastNameLabel), userInfo.lastName)

        // First Name
        LabelText(stringResource(StringIds2.firstNameLabel), userInfo.firstName)

        // Birth Date (optional)
        userInfo.formattedBirthDate?.let { date ->
            LabelText(stringResource(StringIds2.birthDateLabel), date)
        }

        // Address (optional)
        userInfo.address?.let { address ->
            LabelText(stringResource(StringIds2.addressLabel), address)
        }

        // Mobile Number (optional, with French formatting)
        userInfo.mobileNumber?.let { phoneNumber ->
            val visualTransformation = remember(userInfo.isFrenchMobile) { if (userInfo.isFrenchMobile) PhoneMaskTransformation() else VisualTransformation.None }
            // The mask is applied once per phone number and reused across recompositions until the
            // number changes. When the number is not a French mobile, the text passes through
            // unchanged.
            val phoneAnnotatedString = remember(phoneNumber) { visualTransformation.filter(AnnotatedString(phoneNumber)) }

            // Both value and rawValue carry the transformed number, one as a plain string and one
            // as annotated text.
            LabelText(label = stringResource(StringResources.mobileNumberLabel), text = phoneAnnotatedString.text.text, annotatedText = phoneAnnotatedString.text)

        }

        // The change button appears only when a contract is present, and its click passes that
        // contract value to changeInfos.
        welsaRen?.let {
            primaryButton(
                text = stringResource(StringResources.changeInfosButton),
                modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                onClick = { changeInfos(welsaRen) }
            )
        }
    }
}
