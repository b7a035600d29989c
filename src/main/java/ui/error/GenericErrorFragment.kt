/*
 * Shows an error message in a view-bound layout, falling back to a generic string when no message
 * argument is found. newInstance stores the message and a child-fragment flag as fragment
 * arguments. onAttach reads the flag to set navigationEventsEnabled, and onViewCreated reads the
 * message into the binding.
 */
package ui.error

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.autoclear.newAutoCleared
import databinding.FragmentGenericErrorBinding
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import strings.StringIds
import app.util.bundleOf

class GenericErrorFragment : NavFragment() {

    /**
     * Assigned in onCreateView, so it must not be read before that callback.
     */
    private var binding by newAutoCleared<FragmentGenericErrorBinding>()

    override fun hasToolbar() = ToolbarConfig()

    /**
     * Example: newInstance(msg, false) enables navigation events, while true or a fragment built
     * without newInstance leaves them off.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Navigation events stay off without arguments or when shown as a child fragment
        navigationEventsEnabled = arguments?.getBoolean(KEY_IS_CHILD_FRAGMENT) == false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container here because the fragment manager adds the
        // returned root itself.
        binding = FragmentGenericErrorBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null message argument, or no arguments at all, falls back to the generic error string.
        binding.message.text =
            arguments?.getString(KEY_MESSAGE) ?: getString(StringIds.genericErrorMessage)
    }

    companion object {
        /**
         * Both keys are private, so callers supply these values through newInstance.
         */
        private const val KEY_MESSAGE = "intent-message"
        private const val KEY_IS_CHILD_FRAGMENT = "intent-is-child-fragment"

        @JvmStatic
        fun newInstance(
            message: String?,
            isChildFragment: Boolean,
        ): GenericErrorFragment {
            // Setting arguments before returning lets onAttach and onViewCreated read them, and
            // they are kept when the fragment is recreated.
            return GenericErrorFragment()
                .apply {
                    arguments = bundleOf(
                        KEY_MESSAGE to message,
                        KEY_IS_CHILD_FRAGMENT to isChildFragment,
                    )
                }
        }
    }
}
