/*
 * Shows a four-field PIN form whose fields report every text change to PinCodeViewModel by index.
 * The view model returns the joined PIN, which is forwarded to the parent fragment's view model
 * when that is a BookingNavigator. It also returns one-shot events that move focus between fields.
 * Focus moves forward after a single digit and along nextFocusDown after a field is cleared or
 * Delete is released. The Done action on the fourth field fires the parent's submit event.
 */
package pincode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import booking.BookingNavigator
import com.google.android.material.textfield.TextInputEditText
import com.calberio.core.util.BaseBindingFragment
import app.ui.binding3.TextInputFormBinding
import app.core.result.Event
import event.observeEvent
import app.util.ui.KeyboardHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class PinCodeFragment : BaseBindingFragment<TextInputFormBinding, PinCodeViewModel>(showBackIcon = true) {

    override val viewModel by viewModel<PinCodeViewModel>()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = TextInputFormBinding.inflate(inflater, container, false)

        return binding.root
    }

    //Overriding the onKeyUp to use Native support for moving focus
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only a released Delete key is consumed; every other key returns false so normal handling
        // continues.
        var handled = false
        if (keyCode == KeyEvent.KEYCODE_DEL && event != null && event.action == KeyEvent.ACTION_UP) {
            // Focus moves to the nextFocusDown target of the field that has focus, the same move
            // made on the backspace event.
            view?.findViewById<View>(binding.root.findFocus().nextFocusDownId)?.requestFocus()
            handled = true
        }
        return handled
    }

    override fun onPause() {
        super.onPause()
        // With no attached activity there is nothing to hide the keyboard from, so the method
        // simply returns.
        KeyboardHelper.hideKeyboard(activity ?: return)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the fourth field submits on Done; any other IME action returns false so default
        // handling still applies.
        binding.fourthDigitText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                parentListener?.submitEvent?.r(Event(Unit))
                true
            } else {
                false
            }
        }
    }

    override fun PinCodeViewModel.registerUI() {

        // Each change to the joined PIN is pushed straight to the parent's navigator, so it always
        // holds the latest value.
        getPinText().observe(viewLifecycleOwner) {
            parentListener?.setPinCode(it)
        }
        getBackspaceEvent().observeEvent(viewLifecycleOwner) {
            view?.findViewById<View>(binding.root.findFocus().nextFocusDownId)?.requestFocus()
        }
        getDigitEnteredEvent().observeEvent(viewLifecycleOwner) {
            view?.findViewById<View>(binding.root.findFocus().nextFocusForwardId)?.requestFocus()
        }
        setupDigitInput(binding.firstDigitText, 0)
        setupDigitInput(binding.secondDigitText, 1)
        setupDigitInput(binding.thirdDigitText, 2)
        setupDigitInput(binding.fourthDigitText, 3)
    }

    /**
     * Resolved on every access, so this is null unless the parent fragment is a
     * BaseBindingFragment whose view model implements BookingNavigator.
     */
    private val parentListener: BookingNavigator?
    get() = (parentFragment as? BaseBindingFragment<*, *>)?.viewModel as? BookingNavigator

    private fun setupDigitInput(input: TextInputEditText, index: Int) {
        // The stored digit is set before the watcher is attached, so restoring it does not call
        // updateDigit or fire focus events.
        input.setText(viewModel.getDigit(index))
        input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A null sequence is passed as empty text, which the view model treats as a
                // cleared field.
                viewModel.updateDigit(index, s ?: "")
            }
        })
    }
}
