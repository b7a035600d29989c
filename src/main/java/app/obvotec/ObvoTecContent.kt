package app.obvotec

import androidx.compose.ui.unit.Dp

/**
 * Ids are string resources resolved by ObvoTecScreen. backToMenuButton is read only for
 * BACK_TO_MENU, customButtons only for CUSTOM.
 */
data class ObvoTecContent(
    val title: Int,
    val message: Int? = null,
    val icon: Int? = null,
    val iconSize: Dp? = null,
    val backToMenuButton: Int? = null,
    val customButtons: CustomButtons? = null,
    val secondaryErrorText: Int? = null,
) {
    data class CustomButtons(
        val customPrimaryButton: CustomButton,
        val customSecondaryButton: CustomButton?
    ) {
        data class CustomButton(
            val customText: Int,
            val customAction: () -> Unit
        )
    }
}
