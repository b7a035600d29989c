/*
 * Draws the debug bubble's face: a shadowed, circle-clipped filled box with bold white "LOG" text
 * centred in it. The same content is also offered as a composable lambda that a ComposeView can
 * pass straight to setContent.
 */
package developer.logs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable content for the debug bubble view.
 */
internal object LogsBubbleComposables {
   @Composable
   fun Content() {
      // Modifier order matters here: the 6 dp padding sits outside the shadow and clip, so the 56
      // dp width leaves a 44 dp wide shape with room for the 8 dp shadow, and the clip comes
      // before the background so the fill takes the circle shape.
      Box(
         modifier = Modifier
            .width(56.dp)
            .padding(6.dp)
            .shadow(8.dp, CircleShape)
            .clip(CircleShape)
            .background(Color(0xFF455A64)),
         contentAlignment = Alignment.Center,
      ) {
         Text(
            text = "LOG",
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
         )
      }
   }
   /**
    * Wraps Content in the no-argument composable lambda shape that setContent accepts.
    */
   val bubbleContent: @Composable () -> Unit = { Content() }
}
