package app.dalteza

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable

object DalteZaSingletons {

    // Content of the AnimatedVisibility block: a progress bar while the vehicles load.
    val composableLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        LinearProgressIndicator()
    }
}
