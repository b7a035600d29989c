/*
 * Builds a Hilt view-model factory for a store owner from the composition's Context, wrapping the
 * owner's default factory; owners without one get null.
 */
package hilt.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.hilt.navigation.HiltViewModelFactory
@Composable
public fun ViewModelStoreOwner.createHiltViewModelFactory(): ViewModelProvider.Factory? =
    when (this) {
        is HasDefaultViewModelProviderFactory -> {
            // Reads LocalContext, so this must run during composition.
            HiltViewModelFactory(
                LocalContext.current,
                this.defaultViewModelProviderFactory,
            )
        }

        else -> null
    }
