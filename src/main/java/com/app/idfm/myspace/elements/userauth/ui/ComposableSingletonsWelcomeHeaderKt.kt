/*
 * Keeps three composable lambdas. The first is the header logo, drawn without a content
 * description and clipped so it cannot paint outside its layout bounds. The other two render
 * WelcomeHeader once with false and once with true as its first argument.
 */
package com.app.idfm.myspace.elements.userauth.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.res.painterResource
import com.app.idfm.R

@Suppress("ObjectPropertyName", "ClassName")
internal object `ComposableSingletons$WelcomeHeaderKt` {
    // Header logo clipped to its bounds
    internal var lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_myspace_logo_header),
            contentDescription = null,
            modifier = Modifier.clipToBounds(),
        )
    }

    /**
     * Only the first argument is given, so every other WelcomeHeader parameter takes its default.
     */
    internal var lambda_2: @Composable () -> Unit = {
        WelcomeHeader(false)
    }

    /**
     * Differs from the previous lambda only in passing true, so together the two cover both values
     * of that flag.
     */
    internal var lambda_3: @Composable () -> Unit = {
        WelcomeHeader(true)
    }
}
