/*
 * Turns a money value into summary text: the zero-price string when zero, otherwise its amount.
 */
package app.maas.booking

import app.resources6.StringIds2
import app.text.TextValue
import app.vehicle.MoneyValue

internal fun MoneyValue.toSummaryModel() =
    when(this) {
        is MoneyValue.MoneyZero -> TextValue(StringIds2.zeroPrice)
        is MoneyValue.MoneyAmount -> TextValue(this.amount)
    }
