/*
 * Renders the photo-editing screen: a toolbar header over a card whose content is chosen from the
 * given state. The card shows a loading view, or a one-shot callback once a photo is taken, or the
 * two choices of gallery or camera with a warning message below. Camera permission outcomes from
 * the state become either a one-shot granted callback or a confirmation dialog drawn over the
 * choices. Every user action leaves through the lambdas, so the caller owns all state except each
 * dialog's own visibility flag.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.photo.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.app.idfm.feature.personalspace.R
import editphoto.EditPhotoState
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.PermissionState
import com.calberio.authentication.R as AuthenticationR
import com.calberio.core.R as CoreR
import com.`is`.android.stif.authentication.R as StifAuthenticationR
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.calberio.design.idfm.compose.components.message.IdfmMessageView

@Composable
fun EditPhotoScreen(
    state: EditPhotoState,
    onPermissionGranted: () -> Unit,
    onCancelPermissionMessage: () -> Unit,
    navigateToAppSetting: () -> Unit,
    checkPermissionForTakingPhoto: () -> Unit,
    onPhotoTaken: () -> Unit,
    modifier: Modifier = Modifier,
    openGallery: () -> Unit
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        SavToolbarHeader(modifier = Modifier.fillMaxWidth())
        AppCard(
            modifier = Modifier.padding(MaterialTheme.spacings.small),
        ) {
            // Branch order matters: loading is checked first, so with loading and photoTaken both
            // true the loader shows and onPhotoTaken waits until loading clears.
            when {
                state.loading -> LoadingStateView()
                state.photoTaken -> {
                    // Keyed on photoTaken, the effect runs onPhotoTaken once when this branch
                    // enters composition, not on every recomposition. The branch draws nothing, so
                    // the card is empty meanwhile.
                    LaunchedEffect(key1 = state.photoTaken) { onPhotoTaken() }
                }
                else -> {
                    // A permission dialog is composed alongside the choice column, not in place of
                    // it, so the choices stay behind the dialog. A null permissionState adds
                    // nothing.
                    state.permissionState?.let { permissionState ->
                        HandlePermissionState(
                            state = permissionState,
                            onOkDeclinedOnce = checkPermissionForTakingPhoto,
                            onOkDeclinedPermanently = navigateToAppSetting,
                            onPermissionGranted = onPermissionGranted,
                            onCancelPermissionMessage = onCancelPermissionMessage
                        )
                    }
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The take-photo card calls checkPermissionForTakingPhoto, the same lambda
                        // used as OK on the once-declined dialog, so both paths go through the
                        // caller's permission check before the camera.
                        Column(
                            modifier = Modifier.padding(MaterialTheme.spacings.medium),
                            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium)
                        ) {
                            Text(
                                stringResource(id = R.string.personal_info_my_photo),
                                fontWeight = FontWeight.SemiBold
                            )
                            /*Load from Gallery*/
                            ChoiceCard(
                                iconRes = R.drawable.ic_idfm_choose_file,
                                textRes = CoreR.string.pick_user_photo,
                                onClick = openGallery
                            )
                            /*Take photo*/
                            ChoiceCard(
                                iconRes = R.drawable.ic_idfm_phone_black_hand,
                                textRes = AuthenticationR.string.take_photo,
                                hasIconPaddingTop = true,
                                onClick = checkPermissionForTakingPhoto
                            )
                        }
                        // The warning sits below both choices, with large bottom padding
                        // separating it from the card edge.
                        IdfmMessageView(
                            body = stringResource(id = StifAuthenticationR.string.stif_authentication_photo_warning),
                            modifier = Modifier.padding(bottom = MaterialTheme.spacings.large)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps a permission outcome to UI: a one-shot callback when granted, a dialog with different text
 * and OK action for the two declined cases.
 */
@Composable
private fun HandlePermissionState(
    state: PermissionState,
    onPermissionGranted: () -> Unit,
    onOkDeclinedOnce: () -> Unit,
    onCancelPermissionMessage: () -> Unit,
    onOkDeclinedPermanently: () -> Unit
) {
    // Any value other than the three handled ones draws nothing and triggers no callback.
    when (state) {
        PermissionState.GRANTED -> {
            // Keyed on state, onPermissionGranted fires once while GRANTED stays composed; it
            // fires again only if the state leaves GRANTED and comes back.
            LaunchedEffect(key1 = state) {
                onPermissionGranted()
            }
        }
        PermissionState.DECLINED -> {
            // For a single refusal, OK runs the permission check again.
            PermissionDialog(
                message = CoreR.string.request_manual_camera_settings,
                onOkClick = onOkDeclinedOnce,
                onCancel = onCancelPermissionMessage
            )
        }
        PermissionState.DECLINED_PERMANENTLY -> {
            // For a permanent refusal, OK sends the user to the app settings instead of asking
            // again.
            PermissionDialog(
                message = StifAuthenticationR.string.stif_authentication_request_manual_camera_settings,
                onOkClick = onOkDeclinedPermanently,
                onCancel = onCancelPermissionMessage
            )
        }
        else -> Unit
    }
}

/**
 * A full-width clickable card holding an icon and a label; the whole card, not just the text,
 * receives the click.
 */
@Composable
private fun ChoiceCard(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    hasIconPaddingTop: Boolean = false,
    onClick: () -> Unit
) {
    AppCard(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // The fixed 70dp height keeps both choice cards the same size whatever the icon, with
        // content centred vertically.
        Row(
            modifier = Modifier
                .height(70.dp)
                .padding(horizontal = MaterialTheme.spacings.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.padding(
                    top = if (hasIconPaddingTop) MaterialTheme.spacings.medium else 0.dp,
                    end = MaterialTheme.spacings.medium
                ),
                tint = Color.Unspecified,
            )
            Text(
                text = stringResource(id = textRes),
                style = MaterialTheme.typography.body1.copy(
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

@Composable
private fun PermissionDialog(
    @StringRes message: Int,
    onOkClick: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag starts true each time this dialog enters composition and is remembered across
    // recompositions. Only Cancel sets it false; OK leaves it open, so the dialog stays until the
    // caller's state removes it or a cancel hides it.
    var showDialog by remember { mutableStateOf(true) }
    if (showDialog) {
        // The empty dismiss handler means back presses and outside taps do nothing; the dialog
        // closes only through its buttons or a state change.
        AlertDialog(onDismissRequest = {},
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Hiding locally before calling onCancel keeps the dialog closed even if the
                    // caller leaves the permission state unchanged.
                    TextButton(
                        onClick = {
                            showDialog = false
                            onCancel()
                        }
                    ) {
                        Text(text = stringResource(id = android.R.string.cancel))
                    }
                    // OK only forwards the click and does not hide the dialog.
                    TextButton(
                        onClick = onOkClick
                    ) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                }
            },
            modifier = modifier,
            text = {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
                    // The message is drawn at full content alpha through the provider wrapping it,
                    // rather than the dialog's default text alpha.
                    Text(
                        text = stringResource(id = message),
                        style = MaterialTheme.typography.body1
                    )
                }
            })
    }
}

@Preview
@Composable
private fun EditPhotoScreenPreview() {
    PreviewInstantTheme {

    }
}
