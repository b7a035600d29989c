/*
 * Hosts a WebView supplied by the caller at full size and draws a modal success dialog on top of
 * it. ReceiptsWebViewScreen collects the view model's loading flow and passes its current value on
 * as showSuccess. ReceiptsScreen then hands that value to SuccessAlert. When the value is true,
 * SuccessAlert shows a dialog with two buttons that call the navigation callbacks given by the
 * caller.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts.webview

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import app.resources4.DrawableIds
import app.resources3.ColorIds
import strings.StringResources

/**
 * collectAsState keeps a subscription for as long as this stays composed, so a true value emitted
 * by startLoading recomposes the screen with the dialog visible.
 */
@Composable
fun ReceiptsWebViewScreen(
    viewModel: ReceiptsWebViewModel,
    webView: WebView,
    onBackToEnterpriseSupport: () -> Unit,
    onBackToHome: () -> Unit,
) = ReceiptsScreen(webView, viewModel.loading.collectAsState().isLoading(), onBackToEnterpriseSupport, onBackToHome)

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ReceiptsScreen(
    webView: WebView,
    showSuccess: Boolean,
    onBackToEnterpriseSupport: () -> Unit,
    onBackToHome: () -> Unit,
) {
    // The WebView is built and configured by the caller; it is only hosted here.
    AndroidView(
        factory = { webView },
        modifier = Modifier
            .fillMaxSize()
    )
    // SuccessAlert is emitted after AndroidView, so the dialog is drawn in its own window above
    // the page rather than beside it.
    SuccessAlert(showSuccess, onBackToEnterpriseSupport, onBackToHome)
}

@Composable
fun SuccessAlert(
    showSuccess: Boolean,
    onBackToEnterpriseSupport: () -> Unit,
    onBackToHome: () -> Unit,
) {
    // When the value is false, nothing is emitted, so a dialog that was showing leaves the
    // composition if the flag goes back to false.
    if (showSuccess) {
        // Dismiss requests are ignored; the user has to pick one of the buttons.
        Dialog({}) {
            Surface(
                shape = RoundedCornerShape(6.dp),
                elevation = 6.dp,
            ) {
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // contentDescription is null, so screen readers skip the icon, and the message
                    // text below carries the meaning.
                    Icon(
                        painterResource(DrawableIds.successIcon), contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 20.dp)
                            .size(55.dp),
                        tint = colorResource(ColorIds.successIconTint)
                    )
                    Text(
                        text = stringResource(StringResources.receiptsSuccessMessage),
                        modifier = Modifier
                            .padding(start = 8.dp, end = 8.dp, top = 8.dp, bottom = 20.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    // defaultMinSize sits outside padding, so the 56dp minimum covers the 8dp
                    // padding on each side, and the visible button gets a minimum of 56 - 2 × 8 =
                    // 40dp.
                    Button(
                        modifier = Modifier
                            .defaultMinSize(minHeight = 56.dp)
                            .padding(8.dp)
                            .fillMaxWidth(), onClick = onBackToEnterpriseSupport,
                        shape = RoundedCornerShape(6.dp)
                    ) {
                        Text(text = stringResource(StringResources.backToEnterpriseSupport))
                    }
                    // The same size and padding as the filled button keep both actions the same
                    // width; the border uses the theme's primary colour at the default outline
                    // thickness.
                    OutlinedButton(
                        modifier = Modifier
                            .defaultMinSize(minHeight = 56.dp)
                            .padding(8.dp)
                            .fillMaxWidth(), onClick = onBackToHome,
                        shape = RoundedCornerShape(6.dp),
                        border = BorderStroke(ButtonDefaults.OutlinedBorderSize, MaterialTheme.colors.primary)
                    ) {
                        Text(text = stringResource(StringResources.backToHome))
                    }
                }
            }
        }
    }
}


/**
 * Reading value inside composition records the read, so each new value from the collected flow
 * triggers recomposition of the caller.
 */
private fun State<Boolean>.isLoading() = value
