/*
 * Declares Android Studio Compose previews of several screen composables, all in one preview group
 * on a Pixel 5 frame with a background. Each preview wraps its screen in PreviewInstantTheme and
 * passes empty lambdas for callbacks, so taps do nothing in the preview. Fixed sample strings
 * stand in for runtime text.
 */
package com.calberio.design.compose.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.PreviewInstantTheme

//====================================================================================================================
// Paul
// Ui states
//====================================================================================================================


internal const val PAUL_GROUP = "Paul"

/**
 * Using the shared PAUL_GROUP constant keeps every preview here in the same group, so renaming the
 * group needs only one change.
 */
@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulAccountCreation() {
    PreviewInstantTheme {
        // Only the first callback is named. The second is passed by position, so reordering
        // AccountCreation's parameters would silently swap them.
        AccountCreation(navigateToSignIn = {}, {})
    }
}

@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulAddPhone() {
    PreviewInstantTheme {
        AddPhone({}, {}, {})
    }
}

@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulAlert() {
    PreviewInstantTheme {
        Alert("error")
    }
}

@Preview(
    group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5
)
@Composable
fun PaulFailure() {
    PreviewInstantTheme {
        LinkAccountFailure {}
    }
}

/**
 * heightDp = 4000 replaces the Pixel 5 screen height, so content taller than the device is drawn
 * instead of clipped.
 */
@Preview(
    group = PAUL_GROUP,
    showBackground = true,
    device = Devices.PIXEL_5,
    heightDp = 4000
)
@Composable
fun PaulFeatures() {
    PreviewInstantTheme {
        Features({})
    }
}

@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulLinkAccount() {
    PreviewInstantTheme { LinkAccount({}, { }) }
}

@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulLoadingLocation() {
    PreviewInstantTheme { LoadingLocation("Vérification de votre code postal par le service IDFMobile...") }
}

@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulSuccess() {
    PreviewInstantTheme {
        Success({})
    }
}

@Preview(group = PAUL_GROUP, showBackground = true, device = Devices.PIXEL_5)
@Composable
fun PaulWaiting() {
    PreviewInstantTheme {
        // Passing the arguments by name keeps this call valid if WaitingCode's parameter order
        // changes.
        WaitingCode(title = "Entrez le code reçu par SMS", retry = {}, submitCode = {})
    }
}
