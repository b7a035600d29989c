/*
 * Defines three fixed composable lambdas. Each renders ObvoTecScreen with its own ObvoTecType and
 * its own text and icon set, and every button callback does nothing. They take no input, so each
 * one always shows the same screen.
 */
package com.`is`.android.billetique.nfc.sav.ui.sender.obvotec

import androidx.compose.runtime.Composable
import com.`is`.android.billetique.nfc.R

/**
 * Shows the error state: RETRY type with the generic error texts and the error outline icon.
 */
val obvoTecLambda1: @Composable () -> Unit = {
            ObvoTecScreen(
                type = ObvoTecType.RETRY,
                content = ObvoTecContent(
                    title = R.string.sav_generic_error_title,
                    message = R.string.sav_generic_error_message,
                    icon = R.drawable.stif_ticketing_ic_outline_error
                ),
                onClickPrimaryButton = {},
                onClickSecondaryButton = {},
                onClickFinalButton = {}
            )
        }

/**
 * Pairs the DISCONNECT type with the lost-item success message and the confirmation icon.
 * backToMenuButton is left null.
 */
val obvoTecLambda2: @Composable () -> Unit = {
            ObvoTecScreen(
                type = ObvoTecType.DISCONNECT,
                content = ObvoTecContent(
                    title = R.string.sav_dialog_success_title,
                    message = R.string.sav_item_lost_success_message,
                    icon = R.drawable.stif_sav_ic_confirmation
                ),
                onClickPrimaryButton = {},
                onClickSecondaryButton = {},
                onClickFinalButton = {}
            )
        }

/**
 * Uses the BACK_TO_MENU type with the generic success texts. As in the other two lambdas, tapping
 * any button changes nothing.
 */
val obvoTecLambda3: @Composable () -> Unit = {
            ObvoTecScreen(
                type = ObvoTecType.BACK_TO_MENU,
                content = ObvoTecContent(
                    title = R.string.sav_dialog_success_title,
                    message = R.string.sav_dialog_success_message,
                    icon = R.drawable.stif_sav_ic_confirmation
                ),
                onClickPrimaryButton = {},
                onClickSecondaryButton = {},
                onClickFinalButton = {}
            )
        }
