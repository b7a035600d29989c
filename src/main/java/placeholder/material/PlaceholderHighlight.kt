package placeholder.material

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.PlaceholderDefaults
import placeholder.material.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.shimmer

/**
 * Crée un [PlaceholderHighlight] qui applique un effet visuel de fondu (alpha pulsé),
 * avec la couleur de surbrillance par défaut.
 *
 * @param animationSpec Définition de la cadence temporelle de l'animation.
 */
@Deprecated("Deprecated API.")
@Composable
fun PlaceholderHighlight.Companion.fade(
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.fadeAnimationSpec,
): PlaceholderHighlight =
    PlaceholderHighlight.fade(PlaceholderDefaults.fadeHighlightColor(), animationSpec)

/**
 * Crée un [PlaceholderHighlight] qui applique un effet de scintillement (shimmer),
 * avec la couleur de surbrillance par défaut.
 *
 * @param animationSpec Définition de la cadence temporelle de l'animation.
 * @param progressForMaxAlpha Progression de l'animation à laquelle l'alpha est maximal.
 */
@Deprecated("Deprecated API.")
@Composable
fun PlaceholderHighlight.Companion.shimmer(
    animationSpec: InfiniteRepeatableSpec<Float> = PlaceholderDefaults.shimmerAnimationSpec,
    progressForMaxAlpha: Float = 0.6f,
): PlaceholderHighlight =
    PlaceholderHighlight.shimmer(
        PlaceholderDefaults.shimmerHighlightColor(),
        animationSpec,
        progressForMaxAlpha,
    )
