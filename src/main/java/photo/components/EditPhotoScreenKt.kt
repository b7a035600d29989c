/*
 * Builds the photo-choice screen of an edit-photo flow with Jetpack Compose. EditPhotoScreen reads
 * an EditPhotoState and shows exactly one view: an error view, a loading view, a one-shot
 * photo-taken callback, or the gallery and camera choice cards. In the choice view it also passes
 * the permission state to HandlePermissionState. That function either fires the granted callback
 * once or shows a PermissionDialog whose buttons lead to a retry, the app settings or a cancel.
 * Every action leaves through caller-supplied lambdas, and the only local state is the dialog's
 * visibility flag and the scroll position.
 */
package photo.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import design.compose.common.AppIconRes
import design.compose.common.AppCard
import common.CommonStrings
import app.preferences.contract.ProductType
import editphoto.EditPhotoState
import com.app.idfm.feature.personalspace.personalinfo.ui.photo.state.PermissionState
import feedback.ErrorView
import app.resources4.DrawableIds
import app.ui.loading.LoadingStateView
import message.compose.MessageType
import message.compose.MessageV2
import message.MessageV2Small
import permissions.PermissionStrings
import app.resources6.StringIds2
import strings.StringResources
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * Handles permission state and displays appropriate actions/dialogs.
 *
 * @param permissionState The current permission state.
 * @param onPermissionGranted Callback invoked when permission is granted.
 * @param checkPermissionForTakingPhoto Callback to request permission for taking a photo.
 * @param onCancelPermissionMessage Callback to cancel permission-related messages.
 * @param navigateToAppSetting Callback to navigate to app settings.
 */
@Composable
fun HandlePermissionState(
    permissionState: PermissionState,
    onPermissionGranted: () -> Unit,
    checkPermissionForTakingPhoto: () -> Unit,
    onCancelPermissionMessage: () -> Unit,
    navigateToAppSetting: () -> Unit
) {
    when (permissionState) {
        // LaunchedEffect keyed on the state runs the callback once when GRANTED is entered, not on
        // every recomposition. It runs again only if this branch leaves composition and later
        // comes back.
        PermissionState.GRANTED   -> LaunchedEffect(permissionState) { onPermissionGranted() }

        // On an ordinary decline, OK re-runs the permission check for taking a photo, and Cancel
        // hides the dialog and reports the cancel.
        PermissionState.DECLINED  -> PermissionDialog(
            messageRes    = StringIds2.permissionDeclinedMessage,
            onConfirm     = checkPermissionForTakingPhoto,
            onDismiss     = onCancelPermissionMessage
        )

        // On a permanent decline, OK goes to the app settings callback instead of the permission
        // check, and the message comes from a different string table.
        PermissionState.DECLINED_PERMANENTLY ->
            PermissionDialog(
                messageRes  = PermissionStrings.permissionDeclinedPermanentlyMessage,
                onConfirm   = navigateToAppSetting,
                onDismiss   = onCancelPermissionMessage
            )
    }
}

/**
 * Dialog shown until the user presses its first button, which hides it and calls [onDismiss].
 */
@Composable
private fun PermissionDialog(
    messageRes  : Int,
    onConfirm   : () -> Unit,
    onDismiss   : () -> Unit,
    modifier    : Modifier = Modifier
) {
    // Visibility is remembered for this call site. After Cancel hides the dialog, it stays hidden
    // while the same branch stays composed, even if the state is still DECLINED. Switching to the
    // other declined branch composes a new dialog that starts visible again.
    val showDialog = remember { mutableStateOf(true) }
    if (showDialog.value) {
        // onDismissRequest is empty, so a back press or a tap outside does not close the dialog;
        // only the two buttons act.
        AlertDialog(
            onDismissRequest = {},
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    // Cancel hides the dialog locally before notifying the caller, so it
                    // disappears even if the caller leaves the permission state unchanged.
                    TextButton(onClick = {
                        showDialog.value = false
                        onDismiss()
                    }) { Text(stringResource(android.R.string.cancel)) }

                    // OK does not touch showDialog. The dialog stays open until the caller changes
                    // the permission state and this composable leaves composition.
                    TextButton(onClick = onConfirm) {
                        Text(stringResource(android.R.string.ok))
                    }
                }
            },
            modifier = modifier,
            text = {
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    // The message is drawn at medium content alpha, dimmer than default text.
                    Text(
                        text  = stringResource(messageRes),
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        )
    }
}

/**
 * Choice card with icon and label.
 *
 * @param icon Drawable resource for icon.
 * @param strId String resource for label.
 * @param modifier Modifier for card.
 * @param onClick Callback invoked on click.
 */
@Composable
fun ChoiceCard(icon: Int, strId: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The whole card is the click target, and the button role makes accessibility services
    // announce it as a button.
    AppCard(
        modifier = modifier.fillMaxWidth().clickable(role = Role.Button, onClick = onClick)
    ) {
        Row(
            modifier = Modifier.height(56.dp).padding(horizontal = resolveSpacing(SpacingTokens.spacingMd)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingSm)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Neither icon has a content description, so the label is the only thing read aloud.
            // Tint Unspecified keeps the drawable's own colors.
            Icon(
                imageVector = ImageVector.vectorResource(icon),
                contentDescription = null,
                tint = Color.Unspecified
            )
            // weight(1f) gives the label all remaining width, which pushes the trailing icon to
            // the row's end edge.
            Text(
                text = stringResource(strId),
                modifier = Modifier.weight(1f)
            )
            // Unlike the leading icon, the trailing icon is tinted with the theme's primaryVariant
            // color.
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.cardTrailingIcon),
                contentDescription = null,
                tint = MaterialTheme.colors.primaryVariant
            )
        }
    }
}

/**
 * Main screen for editing photos, handling all permission and state scenarios.
 *
 * @param productType ProductType enum for various scenarios.
 * @param state Current EditPhotoState.
 * @param onPermissionGranted Callback when permission is granted.
 * @param onCancelPermissionMessage Callback to cancel permission message.
 * @param navigateToAppSetting Callback to navigate to app settings.
 * @param checkPermissionForTakingPhoto Callback to request camera permission.
 * @param onPhotoTaken Callback when photo is taken.
 * @param modifier Modifier for screen.
 * @param openGallery Callback to open gallery.
 * @param onCheckPermissionAction Callback of the error screen's first action.
 * @param onOpenGalleryAction Callback of the error screen's second action.
 */
@Composable
fun EditPhotoScreen(
    productType: ProductType?,
    state: EditPhotoState,
    onPermissionGranted: () -> Unit,
    onCancelPermissionMessage: () -> Unit,
    navigateToAppSetting: () -> Unit,
    checkPermissionForTakingPhoto: () -> Unit,
    onPhotoTaken: () -> Unit,
    modifier: Modifier = Modifier,
    openGallery: () -> Unit,
    onCheckPermissionAction: () -> Unit = {},
    onOpenGalleryAction: () -> Unit = {}
) {
    // Branches are checked in order, so error beats loading and loading beats photoTaken. For
    // example, with error and loading both true, only the error view shows. The choices appear
    // only when all three flags are false.
    when {
        state.error -> {
            val contentModifier = modifier.fillMaxWidth().padding(resolveSpacing(SpacingTokens.spacingMd))
            val title = stringResource(StringIds2.errorTitle)
            val description = stringResource(StringIds2.errorDescription)
            val buttonText = stringResource(StringIds2.errorButton)
            // This when is an expression with no else, so it must cover every ProductType constant
            // plus null. Adding a constant to ProductType requires a case here. Null picks the
            // default secondary label.
            val secondaryTextRes = when (productType) {
                ProductType.PURCHASE -> StringIds2.errorSecondaryPurchase
                ProductType.DEMAT_NA -> StringIds2.errorSecondaryLordaVo
                null -> StringIds2.errorSecondaryDefault
            }
            // The primary button runs onCheckPermissionAction and the secondary runs
            // onOpenGalleryAction. Both default to empty lambdas, so the buttons do nothing unless
            // the caller supplies them.
            ErrorView(
                title,
                description,
                contentModifier,
                buttonText,
                secondaryButtonText = stringResource(secondaryTextRes),
                onPrimaryButtonClick = onCheckPermissionAction,
                onSecondaryButtonClick = onOpenGalleryAction,
                illustration = { ErrorIcon() }
            )
        }
        state.loading -> {
            // The Box fills the whole screen area for the loading view.
            Box(modifier = modifier.fillMaxSize()) {
                LoadingStateView()
            }
        }
        state.photoTaken -> {
            // The effect is keyed on photoTaken, which is always true in this branch, so
            // onPhotoTaken runs once when this state is entered. Nothing is drawn while the state
            // stays here.
            LaunchedEffect(state.photoTaken) { onPhotoTaken() }
        }
        else -> {
            // The permission handling is composed alongside the choice column rather than instead
            // of it, so a permission dialog appears over the choices.
            if (state.permissionState != null) {
                HandlePermissionState(
                    permissionState = state.permissionState,
                    onPermissionGranted = onPermissionGranted,
                    checkPermissionForTakingPhoto = checkPermissionForTakingPhoto,
                    onCancelPermissionMessage = onCancelPermissionMessage,
                    navigateToAppSetting = navigateToAppSetting
                )
            }
            // verticalScroll comes before padding, so the padding lies inside the scrolling
            // content and scrolls with it.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(resolveSpacing(SpacingTokens.spacingMd)),
                verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd))
            ) {
                AppCard {
                    // The inner padded column holds the title and both cards. The info message
                    // below it spans the card's full width without that padding, and its string is
                    // parsed as HTML into styled text.
                    Column {
                        Column(
                            modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingMd)),
                            verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingMd))
                        ) {
                            // Unlike the error case, this when uses else, so null and any unlisted
                            // value get the default title.
                            val titleRes = when (productType) {
                                ProductType.PURCHASE -> StringResources.choicesTitlePurchase
                                ProductType.DEMAT_NA -> StringResources.choicesTitleLordaVo
                                else -> StringResources.choicesTitleDefault
                            }
                            // The title is marked as a heading for accessibility navigation and
                            // uses the overline style with its font size raised to 14sp.
                            Text(
                                text = stringResource(titleRes),
                                modifier = Modifier.semantics { heading() },
                                style = MaterialTheme.typography.overline.copy(fontSize = 14.sp)
                            )

                            /* ---------- CHOICES ---------- */
                            ChoiceCard(
                                icon   = AppIconRes.galleryIcon,
                                strId  = StringIds2.galleryLabel,
                                onClick = openGallery
                            )

                            // The camera card opens nothing itself; it only calls the permission
                            // check callback.
                            ChoiceCard(
                                icon   = AppIconRes.cameraIcon,
                                strId  = CommonStrings.cameraLabel,
                                onClick = checkPermissionForTakingPhoto
                            )
                        }

                        /* ---------- MESSAGE ---------- */
                        MessageV2(
                            AnnotatedString.fromHtml(stringResource(StringResources.infoMessage)),
                            MessageType.INFO,
                            fillWidth = true
                        )
                    }
                }
                // The warning sits outside the card, as the second item of the outer scrolling
                // column.
                MessageV2Small(stringResource(StringResources.warningMessage), MessageType.WARNING)
            }
        }
    }
}

/**
 * Draws the error illustration: a 120dp untinted image with a 30dp badge overlaid at its top end
 * corner. The badge is tinted with the theme's onBackground color so it follows the theme.
 */
@Composable
private fun ErrorIcon() {
    Box {
        Icon(
            imageVector = ImageVector.vectorResource(AppIconRes.errorIllustration),
            contentDescription = null,
            modifier = Modifier.size(120.dp),
            tint = Color.Unspecified
        )
        Icon(
            imageVector = ImageVector.vectorResource(DrawableIds.errorBadge),
            contentDescription = null,
            modifier = Modifier.size(30.dp).align(Alignment.TopEnd),
            tint = MaterialTheme.colors.onBackground
        )
    }
}
