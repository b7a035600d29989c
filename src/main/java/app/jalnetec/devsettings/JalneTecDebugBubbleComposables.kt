/*
 * Defines how the floating debug bubble looks, as a Compose lambda that the bubble manager sets on
 * its ComposeView.
 */
package app.jalnetec.devsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Composants UI pour la bulle de debug Google Wallet.
 */
object JalneTecDebugBubbleComposables {

    val composable: @Composable () -> Unit = {
        DebugBubbleContent()
    }

    @Composable
    private fun DebugBubbleContent() {
        // Modifier order matters: padding comes before shadow and clip, so the 64 dp box holds a
        // 48 dp blue circle, and the 8 dp margin around it leaves room for the shadow.
        Box(
            modifier = Modifier
                .size(64.dp)
                .padding(8.dp)
                .shadow(8.dp, CircleShape)
                .clip(CircleShape)
                .background(Color(0xFF4285F4)),
            contentAlignment = Alignment.Center
        ) {
            // Centred by contentAlignment, the 28 dp white gear leaves 10 dp of blue on each side
            // of the 48 dp circle.
            Icon(
                imageVector = Icons.Default.Settings,
                contentDescription = "Debug Wallet",
                modifier = Modifier.size(28.dp),
                tint = Color.White
            )
        }
    }
}
