/*
 * Shows a scrolling column of three permission steps and a done button, with no state of its own
 * beyond what each step holds. Each step keeps two flags: whether its permission is held, read
 * when the step first composes, and whether it was declined here. Tapping Enable calls the
 * caller's click callback first and only then opens the system request, whose answer updates both
 * flags.
 */
package lorvilin.ui.component

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.ContextCompat
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import lorvilin.R

/**
 * The permissions CO2 tracking needs, one step each: location, activity recognition and location in
 * the background. Enable asks the system for the permission and reports the answer through
 * onXEnabled / onXDisabled; Disable declines it. A step that is declined or refused shows
 * [PermissionError]. onCloseClicked ends the screen.
 */
@Composable
fun PermissionsScreen(
    onCloseClicked: () -> Unit,
    onEnableLocationButtonClicked: () -> Unit,
    onDisableLocationButtonClicked: () -> Unit,
    onLocationEnabled: () -> Unit,
    onLocationDisabled: () -> Unit,
    onEnableRecognitionButtonClicked: () -> Unit,
    onDisableRecognitionButtonClicked: () -> Unit,
    onRecognitionEnabled: () -> Unit,
    onRecognitionDisabled: () -> Unit,
    onEnableBgActivityButtonClicked: () -> Unit,
    onDisableBgActivityButtonClicked: () -> Unit,
    onBgActivityEnabled: () -> Unit,
    onBgActivityDisabled: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the screen padding scrolls with the content;
    // spacedBy puts the large gap between the description, each step and the button.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(SpacingTokens.spacingScreenPadding.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingLg.resolveSpacing()),
    ) {
        Text(stringResource(R.string.permissions_description), style = MaterialTheme.typography.body1)
        PermissionStep(
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            titleId = R.string.permission_location_title,
            descriptionId = R.string.permission_location_description,
            onEnableClicked = onEnableLocationButtonClicked,
            onDisableClicked = onDisableLocationButtonClicked,
            onEnabled = onLocationEnabled,
            onDisabled = onLocationDisabled,
        )
        PermissionStep(
            permission = Manifest.permission.ACTIVITY_RECOGNITION,
            titleId = R.string.permission_recognition_title,
            descriptionId = R.string.permission_recognition_description,
            onEnableClicked = onEnableRecognitionButtonClicked,
            onDisableClicked = onDisableRecognitionButtonClicked,
            onEnabled = onRecognitionEnabled,
            onDisabled = onRecognitionDisabled,
        )
        // The steps are independent: nothing here requires the first two grants before this one is
        // requested.
        PermissionStep(
            permission = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            titleId = R.string.permission_bg_activity_title,
            descriptionId = R.string.permission_bg_activity_description,
            onEnableClicked = onEnableBgActivityButtonClicked,
            onDisableClicked = onDisableBgActivityButtonClicked,
            onEnabled = onBgActivityEnabled,
            onDisabled = onBgActivityDisabled,
        )
        // Done calls onCloseClicked whatever each step's state, including when none was granted.
        PrimaryButton(text = stringResource(R.string.permissions_done), onClick = onCloseClicked)
    }
}

@Composable
private fun PermissionStep(
    permission: String,
    titleId: Int,
    descriptionId: Int,
    onEnableClicked: () -> Unit,
    onDisableClicked: () -> Unit,
    onEnabled: () -> Unit,
    onDisabled: () -> Unit,
) {
    val context = LocalContext.current
    // remember has no key, so the check runs once while the step stays in composition; a grant
    // made elsewhere, such as in system settings, shows only after the step is composed again.
    var granted by remember {
        mutableStateOf(ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED)
    }
    // declined starts false even for a permission that is not held, so the error appears only
    // after a refusal or a tap on Disable in this step.
    var declined by remember { mutableStateOf(false) }
    // The launcher's callback runs with the system's answer and sets both flags, so exactly one of
    // granted and declined ends up true.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        granted = isGranted
        declined = !isGranted
        // Only the launcher's answer calls onEnabled or onDisabled; the Disable button never does.
        if (isGranted) onEnabled() else onDisabled()
    }
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing())) {
        Text(
            stringResource(titleId),
            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.SemiBold),
        )
        Text(stringResource(descriptionId), style = MaterialTheme.typography.body2)
        // Once granted, both buttons disappear, so a granted step shows only its title and
        // description.
        if (!granted) {
            PrimaryButton(
                text = stringResource(R.string.permission_enable),
                onClick = {
                    onEnableClicked()
                    launcher.launch(permission)
                },
            )
            // Disable launches no request; the buttons stay, so the user can still tap Enable
            // afterwards, and a grant then clears declined.
            SecondaryButton(
                text = stringResource(R.string.permission_disable),
                onClick = {
                    onDisableClicked()
                    declined = true
                },
            )
        }
        if (declined) {
            // The error is handed the step's title id as its message.
            PermissionError(messageId = titleId)
        }
    }
}
