/*
 * Renders the missing-purchase-information flow from the caller's UiState. Birth date and photo
 * states show a card whose button calls the matching navigation callback. A Photo state that is
 * not yet back from photo selection navigates there without drawing anything. Completed shows a
 * blocking dialog with a continue action, Error offers retry and cancel, and Loading shows a
 * spinner view. Wording per route comes from `when` expressions over PURCHASE and DEMAT_NA, so a
 * new ProductType value stops this from compiling until each branch is extended.
 */
package ticketing.missinginfo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.card.AlertCard
import compose.card.AlertCardWithBody
import app.ui.loading.LoadingStateView
import com.calberio.design.idfm.compose.components.common.IdfmBackground as ScreenBackground
import app.resources4.DrawableIds
import androidx.compose.animation.AnimatedContent
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.padding
import app.preferences.contract.ProductType
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import strings.StringIds
import ticketing.ResourceIds

/**
 * The modifier reaches only the cards, each time with spacingLg padding. The loading and
 * not-connected branches ignore it.
 */
@Composable
fun PurchaseInfosMissingScreen(
    infosState: UiState,
    navigateToBirthDateComplete: (String) -> Unit,
    navigateToPhotoComplete: (ProductType) -> Unit,
    onContinueClick: () -> Unit,
    onRetry: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    ScreenBackground {
        // The lambda parameter shadows the outer infosState, so each branch reads the state it is
        // animating, including outgoing content during a transition.
        AnimatedContent(infosState) { infosState ->
            when (infosState) {
                is BirthDate -> {
                    // Example: PURCHASE with isAlsoMissingPhoto true picks
                    // birthDateAndPhotoMissingPurchase, while DEMAT_NA with false picks
                    // birthDateMissingLordaVo.
                    val resTextId = when (infosState.route) {
                        ProductType.PURCHASE -> if (infosState.isAlsoMissingPhoto) {
                            ResourceIds.birthDateAndPhotoMissingPurchase
                        } else {
                            ResourceIds.birthDateMissingPurchase
                        }
                        ProductType.DEMAT_NA -> if (infosState.isAlsoMissingPhoto) {
                            ResourceIds.birthDateAndPhotoMissingLordaVo
                        } else {
                            ResourceIds.birthDateMissingLordaVo
                        }
                    }

                    // The birth-date callback receives the state's url, not its route.
                    MissingInfoCard(
                        message = stringResource(resTextId),
                        onCompleteClick = { navigateToBirthDateComplete(infosState.url) },
                        modifier = modifier.padding(
                            resolveSpacing(SpacingTokens.spacingLg)
                        )
                    )
                }

                is Photo -> {
                    // When false, this branch renders nothing. The LaunchedEffect keyed on Unit
                    // fires once each time the branch enters composition, so a recomposition that
                    // stays here does not navigate again.
                    if (infosState.isBackFromPhotoSelection) {
                        val resTextId = when (infosState.route) {
                            ProductType.PURCHASE -> ResourceIds.photoMissingPurchase
                            ProductType.DEMAT_NA -> ResourceIds.photoMissingLordaVo
                        }
                        // The modifier is passed positionally as the third argument here, unlike
                        // the named form in the birth-date card.
                        MissingInfoCard(
                            message = stringResource(resTextId),
                            onCompleteClick = { navigateToPhotoComplete(infosState.route) },
                            modifier.padding(
                                resolveSpacing(SpacingTokens.spacingLg)
                            )
                        )
                    } else {
                        // Not back from the photo selection yet: go straight to it
                        LaunchedEffect(Unit, block = {
                            navigateToPhotoComplete(infosState.route)
                        })
                    }
                }

                is UiState.Completed -> {
                    // The empty onDismissRequest means back presses and outside taps do nothing
                    // here. Leaving this state relies on onContinueClick.
                    Dialog(
                        {},
                        DialogProperties(false, false, false)
                    ) {
                        val modifierAfterErrorHeader =
                            modifier.padding(
                                resolveSpacing(SpacingTokens.spacingLg)
                            )

                        val alertCardResIcon = DrawableIds.infosCompletedIcon
                        val alertCardResTitle = stringResource(ResourceIds.infosCompletedTitle)
                        val alertCardResText = stringResource(ResourceIds.infosCompletedText)

                        // Only the continue-button label depends on the route. The icon, title and
                        // text are the same for both product types.
                        val continueButtonText = infosState.route.let { productType ->
                            val resId = when (productType) {
                                ProductType.PURCHASE -> ResourceIds.continuePurchase
                                ProductType.DEMAT_NA -> ResourceIds.continueLordaVo
                            }
                            stringResource(resId)
                        }
                        AlertCard(
                            iconRes = alertCardResIcon,
                            title = alertCardResTitle,
                            description = alertCardResText,
                            modifier = modifierAfterErrorHeader,
                            primaryButtonText = continueButtonText,
                            onPrimaryClick = onContinueClick
                        )
                    }
                }

                is UiState.Error -> {
                    val errorCardResModifier = modifier
                        .padding(
                            resolveSpacing(SpacingTokens.spacingLg)
                        )

                    val errorCardTitle = stringResource(StringIds.errorTitle)
                    val errorCardDescription = stringResource(StringIds.errorDescription)
                    val positiveButtonTitle = stringResource(StringIds.retry)
                    // Retry is fixed, but the cancel label follows the route, e.g. DEMAT_NA shows
                    // cancelLordaVo.
                    val negativeButtonTitle = stringResource(
                        when (infosState.route) {
                            ProductType.PURCHASE -> StringIds.cancelPurchase
                            ProductType.DEMAT_NA -> StringIds.cancelLordaVo
                        }
                    )
                    // Title, description, modifier and primary label are positional. The empty
                    // icon lambda leaves the icon slot blank.
                    AlertCardWithBody(
                        errorCardTitle,
                        errorCardDescription,
                        errorCardResModifier,
                        positiveButtonTitle,
                        secondaryText = negativeButtonTitle,
                        secondaryEnabled = true,
                        onPrimaryClick = onRetry,
                        onSecondaryClick = onCancel,
                        icon = {}
                    )
                }

                UiState.Loading -> LoadingStateView()

                // A user who is not connected sees only the bare background.
                UiState.UserNotConnected -> {}
            }
        }
    }
}
