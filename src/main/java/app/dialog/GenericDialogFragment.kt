package app.dialog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.resources3.ResourceIds
import app.ids.TitleIds
import com.google.android.material.button.MaterialButton

/**
 * Dialog fragment configured through the arguments set by a DialogBuilder.
 * Shows an optional layout resource, title, message and positive/negative buttons,
 * and routes button, back-key and dismiss events to an OnDialogSubmitListener.
 */
class GenericDialogFragment() : DialogFragment() {

    /**
     * Fallback only; resolveListener prefers a hosting activity that implements the interface. Not
     * stored in the arguments, so a fragment recreated by the system has null here until
     * setListener is called again.
     */
    private var listener: OnDialogSubmitListener? = null
    // Layout resource from the arguments and the view inflated from it in onCreateView
    var layoutResId = 0
    /**
     * Stays null when no layout resource is given, and getView() then returns null too. In that
     * case no buttons are bound and listener callbacks other than onDialogViewCreated receive a
     * null view.
     */
    var customView: View? = null
    /**
     * Set in bindArguments during onViewCreated, which runs before onStart reads it.
     */
    var hasCustomViews = false

    fun setListener(l: OnDialogSubmitListener?) {
        listener = l
    }

    // The view inflated from the layout resource
    override fun getView(): View? {
        // Returns customView, not the fragment root, so button lookups and listener callbacks only
        // ever see the inflated layout.
        return customView
    }

    // Inflates the layout resource given in the arguments, if any
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = getArguments()
        if (args != null) {
            // A missing key reads as 0, which skips inflation.
            layoutResId = args.getInt("DIALOG_LAYOUT_RESOURCE")
            if (layoutResId != 0) {
                customView = inflater.inflate(layoutResId, container)
            }
        }
        if (customView == null) return View(inflater.getContext())
        return customView
    }

    // Constrains the dialog window to match parent bounds when custom views are used
    override fun onStart() {
        super.onStart()
        // By now the dialog window exists and hasCustomViews has been read from the arguments.
        if (hasCustomViews && getDialog()?.getWindow() != null) {
            getDialog()?.getWindow()?.setLayout(-1, -1)
        }
    }

    // Makes the dialog non-cancelable and forwards back presses and dismissal to the listener
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = getArguments()
        if (args != null) {
            bindArguments(args, view)
        }
        val dialog = getDialog()
        if (dialog != null) {
            dialog.getWindow()?.setSoftInputMode(4)
            // With the dialog non-cancelable, back and outside touches do not dismiss it. The back
            // key is instead reported to the listener through the key listener below.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setOnKeyListener { di, i, event ->
                if (i == 4 && event.getAction() == KeyEvent.ACTION_UP) {
                    val listenerTarget = resolveListener()
                    if (listenerTarget != null) {
                        listenerTarget.onCancel(layoutResId, getView())
                    }
                }
                false
            }

            // Fires on every dismissal, including the dismiss() after onSubmit returns true. The
            // listener therefore also gets onCancel after a successful submit.
            dialog.setOnDismissListener { di ->
                val listenerTarget = resolveListener()
                if (listenerTarget != null) {
                    listenerTarget.onCancel(layoutResId, getView())
                }
            }
        }
        // Gets the view parameter rather than getView(), so it is non-null even without a layout
        // resource. It runs after bindArguments, so buttons are already wired.
        val listenerTarget = resolveListener()
        if (listenerTarget != null) {
            listenerTarget.onDialogViewCreated(layoutResId, view)
        }
    }

    // Extracts string properties, toggles UI visibility, and binds actionable click listeners
    private fun bindArguments(args: Bundle, view: View) {
        // An absent title reads as "", which clears any title text.
        val title = args.getString("DIALOG_TITLE", "")
        val titleView = view.findViewById<View?>(TitleIds.title)
        if (titleView is TextView) {
            titleView.setText(title)
        } else {
            val dialog = getDialog()
            if (dialog != null) {
                dialog.setTitle(title)
            }
        }
        val message = args.getString("DIALOG_MESSAGE", "")
        val messageView = view.findViewById<View?>(ResourceIds.message)
        if (messageView is TextView) {
            messageView.setText(message)
        }
        // The builder defaults both ids to -1, which findViewById never matches. A button is shown
        // only after setPositiveButton or setNegativeButton names its id.
        val positiveBtnId = args.getInt("DIALOG_POSITIVE_BUTTON_ID")
        val negativeBtnId = args.getInt("DIALOG_NEGATIVE_BUTTON_ID")
        val positiveRoot = getView()
        if (positiveRoot != null) {
            val positiveButton = positiveRoot.findViewById<MaterialButton?>(positiveBtnId)
            if (positiveButton != null) {
                positiveButton.setVisibility(0)
                positiveButton.setOnClickListener(
                    View.OnClickListener { _: View? ->
                        val listenerTarget = resolveListener()
                        // Dismisses only when a listener exists and returns true. Otherwise the
                        // dialog stays open.
                        if (listenerTarget != null && listenerTarget.onSubmit(layoutResId, getView())) {
                            dismiss()
                        }
                    }
                )
                val positiveTxtId = args.getInt("DIALOG_POSITIVE_BUTTON_TEXT")
                // 0 keeps the text the layout already gives the button.
                if (positiveTxtId != 0) {
                    positiveButton.setText(positiveTxtId)
                }
            }
        }
        val negativeRoot = getView()
        if (negativeRoot != null) {
            val negativeButton = negativeRoot.findViewById<MaterialButton?>(negativeBtnId)
            if (negativeButton != null) {
                negativeButton.setVisibility(0)
                negativeButton.setOnClickListener(
                    View.OnClickListener { _: View? ->
                        val listenerTarget = resolveListener()
                        // Does not dismiss; closing the dialog after a negative press is up to the
                        // listener.
                        listenerTarget?.onCancel(layoutResId, getView())
                    })
                val negativeTxtId = args.getInt("DIALOG_NEGATIVE_BUTTON_TEXT")
                if (negativeTxtId != 0) {
                    negativeButton.setText(negativeTxtId)
                }
            }
        }
        hasCustomViews = args.getBoolean("DIALOG_HAS_CUSTOM_VIEWS", false)
    }

    // The hosting activity if it is a listener, otherwise the listener set on this fragment
    private fun resolveListener(): OnDialogSubmitListener? {
        // A hosting activity that implements the interface takes precedence over setListener.
        if (getActivity() is OnDialogSubmitListener) {
            return (getActivity() as OnDialogSubmitListener)
        }
        return listener
    }

    /** Fluent builder for constructing configurable GenericDialogFragment instances. */
    class DialogBuilder() {
        val args: Bundle = Bundle()

        init {
            // Writes the defaults first, so every key is present even if the caller never sets
            // buttons or the custom-views flag.
            setCustomViews(false).setPositiveButton(-1).setNegativeButton(-1)
        }

        fun build(): GenericDialogFragment {
            val dialog = GenericDialogFragment()
            dialog.setArguments(args)
            return dialog
        }

        fun setTitle(title: String): DialogBuilder {
            args.putString("DIALOG_TITLE", title)
            return this
        }

        fun setMessage(message: String): DialogBuilder {
            args.putString("DIALOG_MESSAGE", message)
            return this
        }

        fun setLayoutResource(layoutId: Int): DialogBuilder {
            args.putInt("DIALOG_LAYOUT_RESOURCE", layoutId)
            return this
        }

        fun setCustomViews(fullscreen: Boolean): DialogBuilder {
            args.putBoolean("DIALOG_HAS_CUSTOM_VIEWS", fullscreen)
            return this
        }

        /**
         * text defaults to 0, which leaves the layout's own button text.
         */
        fun setPositiveButton(id: Int, text: Int = 0): DialogBuilder {
            args.putInt("DIALOG_POSITIVE_BUTTON_ID", id)
            args.putInt("DIALOG_POSITIVE_BUTTON_TEXT", text)
            return this
        }

        fun setNegativeButton(id: Int, text: Int = 0): DialogBuilder {
            args.putInt("DIALOG_NEGATIVE_BUTTON_ID", id)
            args.putInt("DIALOG_NEGATIVE_BUTTON_TEXT", text)
            return this
        }
    }

    /**
     * Interface for routing dialog lifecycle and action events.
     * onSubmit: Return true to allow auto-dismissal.
     * onCancel: Triggered on negative button press, hardware back key event or dismissal.
     * onDialogViewCreated: Invoked once the dialog view is created.
     */
    interface OnDialogSubmitListener {
        fun onSubmit(layoutId: Int, view: View?): Boolean
        fun onCancel(layoutId: Int, view: View?)
        fun onDialogViewCreated(layoutId: Int, view: View?)
    }

    companion object {
        // Builds the dialog from the given builder
        fun create(dialogBuilder: DialogBuilder): GenericDialogFragment {
            return dialogBuilder.build()
        }
    }
}
