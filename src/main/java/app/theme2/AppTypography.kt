package app.theme2

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import app.design.theme.TextStyles
import app.design.theme.getTypography

/** Text styles that screens name by their role; each is one of the current theme's text styles. */
class AppTypography(
    val title: TextStyle,
    val highlight: TextStyle,
)

/** The role-named text styles of the current theme. */
val MaterialTheme.appTypography: AppTypography
    @Composable
    get() = AppTypography(
        title = TextStyles.h3Bold.getTypography(),
        highlight = TextStyles.mdSemibold.getTypography(),
    )
