// Stand-in for com.redmadrobot.inputmask.MaskedTextChangedListener (the input-mask-android library, which no
// registry this build uses serves). Only what the app calls: installOn(field, format, listener). It formats the
// field with the mask as the user types: [0] a digit, [A] a letter, [_] a letter or digit (the bracket's
// letter gives the kind), any other character outside brackets is written as is; the listener gets the typed
// characters (extracted value) and the formatted text.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener private constructor(
    private val field: EditText,
    format: String,
    private val valueListener: ValueListener?,
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String)
    }

    /** The mask, one entry a position: a slot kind ('0', 'A', '_') or a fixed character. */
    private val slots: List<Pair<Boolean, Char>> = buildList {
        var inBrackets = false
        for (c in format) {
            when {
                c == '[' -> inBrackets = true
                c == ']' -> inBrackets = false
                inBrackets -> add(true to c)
                else -> add(false to c)
            }
        }
    }

    private var editing = false

    private fun fits(kind: Char, c: Char) = when (kind) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (editing || s == null) return
        val typed = s.filter { it.isLetterOrDigit() }
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var next = 0
        for ((isSlot, c) in slots) {
            if (next >= typed.length) break
            if (isSlot) {
                while (next < typed.length && !fits(c, typed[next])) next++
                if (next >= typed.length) break
                formatted.append(typed[next]); extracted.append(typed[next]); next++
            } else {
                formatted.append(c)
            }
        }
        val filled = extracted.length == slots.count { it.first }
        if (formatted.toString() != s.toString()) {
            editing = true
            s.replace(0, s.length, formatted)
            editing = false
        }
        valueListener?.onTextChanged(filled, extracted.toString(), formatted.toString(), "")
    }

    companion object {
        @JvmStatic
        fun installOn(field: EditText, primaryFormat: String, valueListener: ValueListener?): MaskedTextChangedListener =
            MaskedTextChangedListener(field, primaryFormat, valueListener).also { field.addTextChangedListener(it) }
    }
}
