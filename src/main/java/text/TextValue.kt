package text

/** The same text value as app.text.TextValue, under the package some of its callers import. */
typealias TextValue = app.text.TextValue
