/*
 * Shows a helper screen for adding a new card, with its steps shown only when the fragment was
 * created for the ESE case. The primary action then starts the ESE first-card migration flow, and
 * the secondary action navigates back. The flag is read lazily from the fragment arguments that
 * newInstance sets.
 */
package valritor

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import delegates.LazyPropertyProvider
import app.welbetia.MigrationFlow
import app.welbetia.WelbeTiaFlowFragment
import com.calberio.design.compose.ui.ComposeFragment
import ticketing.valritor.components.AddNewCardHelperScreen
import kotlin.reflect.KProperty
import kotlin.reflect.typeOf

internal class AddNewCardHelperFragment : ComposeFragment() {

    private val isEse by ArgumentDelegate("is_ese_intent")

    @Composable
    override fun SetContent() {
        AddNewCardHelperScreen(
            showSteps = isEse,
            onPrimary = { continueTransfer() },
            onSecondary = { findNavController().navigateBack() },
        )
    }

    private fun continueTransfer() {
        // When the flag is false, the primary action does nothing.
        if (isEse) {
            findNavController().navigateTo(WelbeTiaFlowFragment.newInstance(MigrationFlow.ESE_FIRST_CARD))
        }
    }

    companion object {
        fun newInstance(isEse: Boolean) = AddNewCardHelperFragment().apply {
            arguments = bundleOf(
                "is_ese_intent" to isEse
            )
        }
    }
}

/** Lazily reads a boolean fragment argument stored under [key], or under the property's name. */
private class ArgumentDelegate(private val key: String?) : LazyPropertyProvider<Boolean> {
    override operator fun provideDelegate(reference: Any?, property: KProperty<*>): Lazy<Boolean> = lazy {
        // typeOf<Boolean>() is not nullable, so the second branch runs, and a fragment without
        // arguments throws on the first read of the property.
        val arguments = if (typeOf<Boolean>().isMarkedNullable) {
            (reference as Fragment).arguments
        } else {
            (reference as Fragment).arguments
                ?: throw IllegalStateException("No arguments given to the fragment")
        }
        // A missing key yields null, and the cast to Boolean then fails.
        arguments?.get(key ?: property.name) as Boolean
    }
}
