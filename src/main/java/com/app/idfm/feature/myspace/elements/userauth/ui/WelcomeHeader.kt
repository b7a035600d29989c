package com.app.idfm.feature.myspace.elements.userauth.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.app.idfm.feature.myspace.R
import com.app.idfm.feature.myspace.menu.domain.model.TargetAction
import com.calberio.model.menu.FeatureRedirector
import com.calberio.model.menu.MenuTarget

/**
 * The my-space header of a user who is not signed in: the logo and, when [showFlag] is set, the
 * welcome title and the sign-in button, which opens the sign-in screen through [resolveTarget].
 */
@Composable
fun WelcomeHeader(
    showFlag: Boolean,
    modifier: Modifier = Modifier,
    resolveTarget: (TargetAction) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        ComposableSingletonsWelcomeHeaderKt.lambda1()
        if (showFlag) {
            Text(
                text = stringResource(R.string.my_space_welcome_title),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center,
            )
            Button(onClick = { resolveTarget(signInTarget) }) {
                Text(text = stringResource(R.string.my_space_sign_in))
            }
        }
    }
}

/** The sign-in screen, named by its class so that the authentication module stays no dependency. */
internal object SignInRedirector : FeatureRedirector() {
    const val SIGN_IN_FRAGMENT = "com.is.android.stif.authentication.ui.login.AuthenticationMainFragment"

    override fun invoke(appContext: Context): FeatureTarget = FeatureTarget(SIGN_IN_FRAGMENT)
}

internal val signInTarget = TargetAction(
    action = MenuTarget.Action.NAVIGATE,
    fragmentRedirector = SignInRedirector,
    tagEvent = null,
)
