/*
 * Keeps two reusable composable lambdas: one draws the logout icon tinted with the theme's primary
 * color, and the other renders UserConnected for a fixed sample user with an empty callback.
 */
package com.app.idfm.feature.myspace.elements.userauth.ui

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.app.idfm.feature.myspace.R
import com.app.idfm.feature.myspace.menu.domain.model.InfoUser

internal object ComposableSingletonsUserConnectedKt {
  internal val lambda1: @Composable () -> Unit = {
    val painter = painterResource(R.drawable.ic_my_space_logout)
    val contentDescription = null
    val tint = MaterialTheme.colors.primary
    Icon(painter, contentDescription, tint = tint)
  }

  internal val lambda2: @Composable () -> Unit = {
    UserConnected(InfoUser("John", "Doe", "jd"), { })
  }
}
