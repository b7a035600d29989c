package app.jalnetec.devsettings

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

/**
 * Implémentation vide de [ActivityResultLauncher] : aucune action n'est effectuée.
 */
object JalneTecDebugHandler : ActivityResultLauncher<Any>() {

    /**
     * Input and options are ignored, and neither method has any effect.
     */
    override fun launch(input: Any, options: ActivityOptionsCompat?) {
    }

    override fun unregister() {
    }
}
