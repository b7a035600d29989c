/*
 * Composable samples that render BottomSheetHeader with fixed French text, or a lone tinted icon.
 * Two functions pass a title, an optional subtitle, onClick and a rightContent slot holding a
 * Text; the third draws a 28dp resource icon in the theme's primary color.
 */
package app.feedback3

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.DrawableIds
import strings.StringIds

internal object BottomSheetHeaderPreviews {
    @Composable
    fun TitleSubtitleContent() {
        BottomSheetHeader(
            title = "Titre de la bottomsheet",
            subtitle = "Sous-titre de la bottomsheet",
            onClick = {
                TODO()
            },
            rightContent = {
                Text(text = "Tu mets ce que tu veux ici")
            },
        )
    }

    @Composable
    fun TitleOnlyContent() {
        // Leaves out subtitle, so BottomSheetHeader must give that parameter a default value.
        BottomSheetHeader(
            title = "Titre de la bottomsheet sans sous-titres",
            onClick = {
                TODO()
            },
            rightContent = {
                Text(text = "Tu mets ce que tu veux ici")
            },
        )
    }

    @Composable
    fun IconHeaderContent() {
        // painterResource and stringResource read resources from the composition, so this must run
        // inside a composable.
        Icon(
            painterResource(DrawableIds.icon),
            contentDescription = stringResource(id = StringIds.contentDescription),
            modifier = Modifier.size(28.dp),
            tint = MaterialTheme.colors.primary,
        )
    }
}
