/*
 * Declares string-named color design tokens for NLP screens, which buildColorTokens in
 * IdfmDefaultTheme pairs with concrete Color values.
 */
package app.dallanor

import androidx.compose.ui.graphics.Color
import app.icons2.DesignToken

object NlpColors {

    val sampleNlpSentenceBackground = DesignToken<Color>("sample-nlp-sentence-background")
    val aiHighlight = DesignToken<Color>("ai-highlight")

    /**
     * The four mic animation tokens come in blue and purple pairs, each given its own color in
     * buildColorTokens.
     */
    val micAnimationBlue1 = DesignToken<Color>("mic-animation-blue-1")
    val micAnimationBlue2 = DesignToken<Color>("mic-animation-blue-2")
    val micAnimationPurple1 = DesignToken<Color>("mic-animation-purple-1")
    val micAnimationPurple2 = DesignToken<Color>("mic-animation-purple-2")

    val nlpGrey = DesignToken<Color>("nlp-grey")
    val nlpDisabled = DesignToken<Color>("nlp-disabled")
    val nlpError = DesignToken<Color>("nlp-error")
}
