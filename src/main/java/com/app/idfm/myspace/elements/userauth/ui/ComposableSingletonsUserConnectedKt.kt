/*
 * Holds two reusable composable lambdas in an object. One draws the logout icon with no content
 * description. The other renders UserConnected for a fixed sample InfoUser with a no-op callback,
 * so the connected-user row can be shown without real account data.
 */
package com.app.idfm.myspace.elements.userauth.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.app.idfm.R
import com.app.idfm.myspace.menu.domain.model.InfoUser

@Suppress("ObjectPropertyName", "ClassName")
internal object `ComposableSingletons$UserConnectedKt` {
    // Logout icon tinted with the primary color
    internal var lambda_1: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_my_space_logout),
            null,
            tint = MaterialTheme.colors.primary
        )
    }

    // Preview content with a sample user
    internal var lambda_2: @Composable () -> Unit = {
        UserConnected(InfoUser("John", "Doe", "jd"), {})
    }
}
