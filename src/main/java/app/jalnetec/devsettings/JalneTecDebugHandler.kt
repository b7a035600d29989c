/*
 * Provides an ActivityResultLauncher that does nothing: launch and unregister are empty, and its
 * contract builds an empty Intent and turns any result into Unit, so callers can hold a launcher
 * without any activity being started.
 */
package app.jalnetec.devsettings

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat

/**
 * Implémentation vide de [ActivityResultLauncher] : aucune action n'est effectuée.
 */
object JalneTecDebugHandler : ActivityResultLauncher<Any>() {

    override fun launch(input: Any, options: ActivityOptionsCompat?) {
    }

    override fun unregister() {
    }

    override val contract: ActivityResultContract<Any, *> = object : ActivityResultContract<Any, Unit>() {
        override fun createIntent(context: Context, input: Any): Intent = Intent()

        override fun parseResult(resultCode: Int, intent: Intent?) {
        }
    }
}
