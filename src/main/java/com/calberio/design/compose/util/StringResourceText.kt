package com.calberio.design.compose.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.calberio.model.core.data.type.StringResource

/** The text of this StringResource, read with the current composition's Context. */
@Composable
fun StringResource.stringResource(): String = getString(LocalContext.current)
