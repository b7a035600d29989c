/*
 * Converts a line response to a request line; any null field except imageName throws.
 */
package app.nlp.response

import app.nlp.NlpRequestLine

fun NlpLineResponse.toLine(): NlpRequestLine = NlpRequestLine(
    lineId = id!!,
    lineName = sName!!,
    mode = mode!!,
    color = color!!,
    textColor = textColor!!,
    iconName = imageName
)
