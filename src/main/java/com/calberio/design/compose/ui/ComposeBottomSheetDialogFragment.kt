/*
 * Base bottom-sheet dialog fragment whose view is a ComposeView. onCreateView sets content inside
 * AppTheme and wraps it in BaseBackgroundSurface, which draws a surface with rounded top corners
 * and a centered drag handle before calling the subclass's SetContent. Subclasses implement
 * SetContent and may override the surface.
 */
package com.calberio.design.compose.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import theme.appColors
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import theme.AppTheme

abstract class ComposeBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Composable
    internal open fun BaseBackgroundSurface(content: @Composable () -> Unit) {
        // Only the top corners take the theme's large-shape radii; the bottom corners are square.
        val topStart: CornerSize = MaterialTheme.shapes.large.topStart
        val topEnd: CornerSize = MaterialTheme.shapes.large.topEnd
        val bottomEnd: CornerSize = CornerSize(0.dp)
        val bottomStart: CornerSize = CornerSize(0.dp)
        BackgroundSurface(shape = RoundedCornerShape(topStart, topEnd, bottomEnd, bottomStart)) {
            val dragHandleWidth = 40.dp
            val dragHandleHeight = 4.dp

            Column {
                // drag handle above the sheet content
                Box(
                    modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The 40 by 4 dp bar is clipped with a corner radius equal to its 4 dp height,
                    // which rounds its ends fully.
                    Box(
                        modifier = Modifier
                            .size(dragHandleWidth, dragHandleHeight)
                            .clip(RoundedCornerShape(dragHandleHeight))
                            .background(MaterialTheme.colors.onBackground)
                    )
                }
                content()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so the
            // composition does not outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // AppTheme encloses BaseBackgroundSurface, so the MaterialTheme shapes and app
                // colors that the surface reads come from the app theme rather than from defaults.
                AppTheme {
                    BaseBackgroundSurface {
                        SetContent()
                    }
                }
            }
        }
    }

    @Composable
    abstract fun SetContent()
}
