package app.nlp

/**
 * Data class for a line to avoid.
 *
 * @param lineId is the id of the line.
 * @param lineName is the name of the line.
 * @param mode is the mode of the line.
 * @param color is the color of the line.
 * @param textColor is the text color of the line.
 * @param iconName is the icon name of the line.
 *
 */
data class NlpRequestLine(
    val lineId: String,
    val lineName: String,
    val mode: String,
    val color: String,
    val textColor: String,
    val iconName: String?
)
