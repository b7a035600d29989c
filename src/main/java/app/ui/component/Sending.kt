/*
 * Embeds a View-based guideline card in Compose through AndroidView. The card is inflated in the
 * factory and shown full width and square.
 */
package app.ui.component

import android.annotation.SuppressLint
import android.view.LayoutInflater
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.resources3.StringIds
import app.ui.binding5.CardGuidelineBinding

@SuppressLint("InflateParams")
@Composable
fun Sending(modifier:Modifier = Modifier){
    AndroidView(
        factory = { context ->
            val recommendationView = CardGuidelineBinding.inflate(
                LayoutInflater.from(context), null, false
            ).apply {
                // The title is set only in the factory, not again on recomposition.
                titleText.text = context.getString(StringIds.sendingTitle)
            }
            recommendationView.root
        },
        modifier = modifier.fillMaxWidth().aspectRatio(1.0f)
    )
}
