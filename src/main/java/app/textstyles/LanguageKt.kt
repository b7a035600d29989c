/*
 * Returns the language code of the first locale in the current configuration.
 */
package app.textstyles

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

val getCurrentLanguage: String
    @Composable
    get() = LocalConfiguration.current.locales[0].language
