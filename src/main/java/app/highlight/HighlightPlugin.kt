package app.highlight

import dk1.d_2
import uj1.a_2

class HighlightPlugin private constructor() : d_2.c_2, a_2 {
    override fun a(parserBuilder: d_2.b_2) {
        // Runs of '=' open and close the span, and at least 2 are needed.
        parserBuilder.h(CharDelimiterProcessor('=', '=', 2))
    }

    companion object {
        fun create(): a_2 {
            return HighlightPlugin()
        }
    }
}
