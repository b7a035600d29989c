/*
 * Turns one parsed line entry into a Line; a null id, name or color throws.
 */
package app.transit7

import android.graphics.Color
import transport.Line

fun NlLineResponse.toLine(): Line {
  return Line(
    id = id!!,
    name = name!!,
    mode = mode.toTransportMode(),
    color = Color.parseColor(color!!)
  )
}
