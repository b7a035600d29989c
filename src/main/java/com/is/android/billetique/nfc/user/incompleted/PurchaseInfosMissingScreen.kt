/*
 * Picks what the purchase flow shows from the user's info state. When the infos are complete, it
 * calls the forward navigation callback once. When the birth date, the photo or both are missing,
 * it shows a toolbar header and a card. The card holds a message that names the user and what is
 * missing, plus a button that opens the matching completion step. Any other state renders nothing.
 */
package com.`is`.android.billetique.nfc.user.incompleted

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.`is`.android.billetique.nfc.R
import design.compose.common.AppCard
import com.calberio.design.compose.util.AnnotatedStringStyles
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.calberio.design.idfm.compose.components.message.IdfmMessageView

@Composable
fun PurchaseInfosMissingScreen(
    infosState: InfosState,
    navigateToBirthDateComplete: () -> Unit,
    navigateToPhotoComplete: () -> Unit,
    modifier: Modifier = Modifier,
    navigateToInfosCompleted: () -> Unit
) {
    // The outer branch picks between navigating away and drawing the missing-infos screen. The
    // inner branches then refine the message and the button target from the same state.
    when (infosState) {
        InfosState.Completed -> {

            // If user infos are completed we navigate forward
            LaunchedEffect(Unit) {
                // The effect is keyed on Unit, so recompositions inside this branch don't call the
                // callback again. If the state leaves Completed and later returns, the effect is
                // recomposed and runs once more.
                navigateToInfosCompleted()
            }
        }

        is InfosState.MissingInfosState -> {
            Box(
                modifier = modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                SavToolbarHeader(
                    modifier = Modifier.fillMaxWidth(),
                )
                AppCard(
                    modifier = Modifier
                        .padding(MaterialTheme.spacings.small)
                ) {
                    // This when is used as a value with no else branch, so it compiles only while
                    // it covers every MissingInfosState subtype. A new subtype needs its own
                    // message here.
                    val missingInfosMessage = when (infosState) {
                        is InfosState.MissingInfosState.BirthDate -> {
                            stringResource(R.string.missing_birdthdate_info)
                        }
                        is InfosState.MissingInfosState.Photo -> {
                            stringResource(R.string.missing_photo_info)
                        }
                        is InfosState.MissingInfosState.Both -> {
                            stringResource(R.string.missing_birthdate_and_photo_info)
                        }
                    }
                    // The format string takes the user name and the missing-info fragment as
                    // arguments. The span style sets the weight of the message's bold spans to
                    // SemiBold.
                    IdfmMessageView(
                        text = stringResource(
                            R.string.incomplete_purchase_infos_message,
                            infosState.userName,
                            missingInfosMessage
                        ),
                        modifier = Modifier.padding(
                            top = MaterialTheme.spacings.extraSmall,
                            bottom = MaterialTheme.spacings.large
                        ),
                        spanStyleBlock = AnnotatedStringStyles.boldSpanStyle(FontWeight.SemiBold),
                        buttonTitle = stringResource(R.string.offer_incomplete_complete_button),
                        onClickButton = {
                            when (infosState) {
                                is InfosState.MissingInfosState.BirthDate,
                                is InfosState.MissingInfosState.Both -> {
                                    // When both are missing, the button opens the birth date step,
                                    // the same as when only the birth date is missing.
                                    navigateToBirthDateComplete()
                                }
                                is InfosState.MissingInfosState.Photo -> {
                                    navigateToPhotoComplete()
                                }
                            }
                        },
                    )
                }
            }
        }
        else -> {
            // do nothing
        }
    }
}
