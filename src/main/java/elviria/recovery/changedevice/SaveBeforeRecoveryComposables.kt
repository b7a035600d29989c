package elviria.recovery.changedevice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.resources3.ResourceIds2
import app.resources4.DrawableIds

/**
 * Composables locaux pour cet écran.
 */
internal object SaveBeforeRecoveryComposables {
  /**
   * Contenu du bouton « pas d'accès » : libellé souligné suivi d'une icône.
   */
  val textButtonContent: @Composable RowScope.() -> Unit = {
    val text = stringResource(ResourceIds2.save_before_recovery_no_access)
    Text(
      text = text,
      style = MaterialTheme.typography.body2.copy(textDecoration = TextDecoration.Underline),
      color = MaterialTheme.colors.primary,
      modifier = Modifier.weight(1f)
    )
    Icon(
      painter = painterResource(id = DrawableIds.ic_no_access),
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      tint = Color.Unspecified
    )
  }

  /**
   * Instruction de sauvegarde avec une action vide.
   */
  val noAccessContent: @Composable () -> Unit = {
    SaveBeforeRecoveryInstruction(onNoAccessClick = {})
  }
}
