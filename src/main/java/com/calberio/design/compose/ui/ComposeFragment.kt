/*
 * Hosts a Compose screen inside a navigation fragment. onCreateView builds a ComposeView and wraps
 * the subclass's SetContent in the app theme and a background surface. When both transitions are
 * set, the content is also animated in. The shared viewVisibility state starts false and is set
 * true after the first composition. onDestroyView resets it to false so the next view animates in
 * again.
 */
package com.calberio.design.compose.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.autoclear.AutoClearedValue
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import theme.AppTheme
import androidx.compose.foundation.layout.safeDrawingPadding

/**
 * isChild is inverted before it is passed to NavFragment.
 */
abstract class ComposeFragment(
    isChild: Boolean = false,
    private val titleRes: Int? = null,
    private val title: String? = null,
) : NavFragment(!isChild) {
    open var enterVisibilityTransition: EnterTransition? = null
    open var exitVisibilityTransition: ExitTransition? = null

    var composeView: ComposeView by AutoClearedValue()
    /**
     * Backs the AnimatedVisibility flag and lives on the fragment, so the remember inside
     * setContent just returns this same object.
     */
    private val viewVisibility = mutableStateOf(false)

    @Composable
    abstract fun SetContent()

    @Composable
    internal open fun BaseBackgroundSurface(
        content: @Composable () -> Unit
    ) {
        BackgroundSurface(modifier = Modifier.safeDrawingPadding()) {
            content()
        }
    }

    @Composable
    fun InstantThemed(content: @Composable () -> Unit) {
        AppTheme {
            content()
        }
    }

    /**
     * A literal title takes precedence over titleRes, which is resolved with getString; with
     * neither, the parent's toolbar config is returned.
     */
    override fun hasToolbar(): ToolbarConfig? {
        return when {
            title != null -> ToolbarConfig(title = title)
            titleRes != null -> ToolbarConfig(title = getString(titleRes))
            else -> super.hasToolbar()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            composeView = this
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the fragment's view rather than the fragment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val visibility = remember { viewVisibility }
                InstantThemed {
                    // Animation applies only when both transitions are non-null; if either is
                    // null, the content shows at once without animating.
                    if (enterVisibilityTransition != null && exitVisibilityTransition != null) {
                        AnimatedVisibility(
                            visible = visibility.value,
                            enter = enterVisibilityTransition!!,
                            exit = exitVisibilityTransition!!,

                            ) {
                            BaseBackgroundSurface {
                                SetContent()
                            }
                        }
                        // Makes the content visible after the first composition so the enter transition runs
                        SideEffect {
                            viewVisibility.value = true
                        }
                    } else {
                        BaseBackgroundSurface {
                            SetContent()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Resetting the flag makes a recreated view start hidden so the enter transition plays
        // again.
        viewVisibility.value = false
        super.onDestroyView()
    }
}
