package com.`is`.android.views.favorites.albevex

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The pin at the map's centre: the place the favourite is saved at. */
@Composable
fun MapCenterPointer(modifier: Modifier = Modifier) {
    Icon(
        imageVector = Icons.Filled.Place,
        contentDescription = null,
        modifier = modifier.size(40.dp),
        tint = Color(0xFFC62828),
    )
}
