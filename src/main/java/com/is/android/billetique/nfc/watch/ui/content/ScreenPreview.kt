package com.`is`.android.billetique.nfc.watch.ui.content

import androidx.compose.ui.tooling.preview.Preview

/** The watch content screen's previews: one whole screen on a background. */
@Preview(showBackground = true, showSystemUi = true)
annotation class ScreenPreview
