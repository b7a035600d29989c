package app.font

/**
 * Picks fonts for a requested weight and style, falling back to style only and then to the nearest
 * weight. An empty fontList gives an empty result.
 */
class FontMatcher {

    /**
     * Finds the font(s) that best match the provided [fontWeight] and [fontStyle].
     */
    fun selectFonts(
        fontList: List<Font2>,
        fontWeight: FontWeight,
        fontStyle: FontStyle,
    ): List<Font2> {
        // Start with fonts that match weight and style exactly
        val exactMatches = fontList.filter { it.weight == fontWeight && it.style == fontStyle }

        // Return the matches if we have an exact weight+style match
        if (exactMatches.isNotEmpty()) {
            // All exact matches are returned, so more than one font can come back.
            return exactMatches
        }

        // Start again, but only match on style; keep all fonts if none has the style
        val fontList2 = fontList.filter { it.style == fontStyle }.takeIf { it.isNotEmpty() } ?: fontList

        // Match the "closest" font weight value:
        // - below [FontWeight.first] the closest lighter weight wins, else the closest heavier one
        // - above [FontWeight.last] the closest heavier weight wins, else the closest lighter one
        // - in between, weights up to [FontWeight.last] are searched for the closest heavier weight,
        //   else the closest lighter one; if there is none, weights from [FontWeight.last] upwards
        return when {
            // Below FontWeight.first, lighter weights are preferred. With weights 100 and 400 and
            // a request under 100 and over first, 100 is chosen.
            fontWeight < FontWeight.first -> {
                var lower: FontWeight? = null
                var upper: FontWeight? = null

                for (weight in fontList2.map { it.weight }) {
                    when {
                        weight < fontWeight -> {
                            if (lower == null || weight > lower) {
                                lower = weight
                            }
                        }
                        // This is reached only when weight equals fontWeight. An equal weight sets
                        // both bounds, so it wins, and the search stops.
                        weight <= fontWeight -> {
                            upper = weight
                            lower = weight
                            break
                        }
                        else -> {
                            if (upper == null || weight < upper) {
                                upper = weight
                            }
                        }
                    }
                }

                // Lighter is preferred here. upper is used only when no weight is lighter or
                // equal.
                val targetWeight = lower ?: upper
                fontList2.filter { it.weight == targetWeight }
            }
            fontWeight > FontWeight.last -> {
                var lower: FontWeight? = null
                var upper: FontWeight? = null

                for (weight in fontList2.map { it.weight }) {
                    when {
                        weight < fontWeight -> {
                            if (lower == null || weight > lower) {
                                lower = weight
                            }
                        }
                        // Only an equal weight gets here. It is stored in upper, which takes
                        // precedence at the return.
                        weight <= fontWeight -> {
                            upper = weight
                            break
                        }
                        else -> {
                            if (upper == null || weight < upper) {
                                upper = weight
                            }
                        }
                    }
                }

                // Heavier is preferred above FontWeight.last. lower is used only when no weight is
                // heavier or equal.
                val targetWeight = upper ?: lower
                fontList2.filter { it.weight == targetWeight }
            }
            else -> {
                var lower: FontWeight? = null
                var upper: FontWeight? = null

                // Only weights up to and including FontWeight.last take part. Heavier ones are
                // left for the fallback. For example, with weights 300 and 600 within the range
                // and a request of 400, 600 is chosen.
                for (weight in fontList2.map { it.weight }.filter { it <= FontWeight.last }) {
                    when {
                        weight < fontWeight -> {
                            if (lower == null || weight > lower) {
                                lower = weight
                            }
                        }
                        weight <= fontWeight -> {
                            upper = weight
                            break
                        }
                        else -> {
                            if (upper == null || weight < upper) {
                                upper = weight
                            }
                        }
                    }
                }

                // Both bounds stay null only if no weight is at or below FontWeight.last. In that
                // case no font matches and fontList3 is empty.
                val fontList3 = fontList2.filter { font ->
                    if (upper != null) {
                        font.weight == upper
                    } else {
                        font.weight == lower
                    }
                }

                // No match up to [FontWeight.last], look for the closest match from it upwards
                fontList3.ifEmpty {
                    // This runs only when every weight is above FontWeight.last. The request is at
                    // most last, so every weight is heavier and the lightest one is picked.
                    var lower2: FontWeight? = null
                    var upper2: FontWeight? = null

                    for (weight in fontList2.map { it.weight }.filter { it >= FontWeight.last }) {
                        when {
                            weight < fontWeight -> {
                                if (lower2 == null || weight > lower2) {
                                    lower2 = weight
                                }
                            }
                            weight <= fontWeight -> {
                                upper2 = weight
                                break
                            }
                            else -> {
                                if (upper2 == null || weight < upper2) {
                                    upper2 = weight
                                }
                            }
                        }
                    }

                    fontList2.filter { font ->
                        if (upper2 != null) {
                            font.weight == upper2
                        } else {
                            font.weight == lower2
                        }
                    }
                }
            }
        }
    }
}
