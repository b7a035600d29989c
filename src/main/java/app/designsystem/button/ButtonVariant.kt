package app.designsystem.button

import androidx.compose.runtime.Composable

/** A kind of button (primary, secondary...): gives the [ButtonStyle] it is drawn with in the current theme. */
interface ButtonVariant {
    @Composable
    fun style(): ButtonStyle
}
