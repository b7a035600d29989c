/*
 * Holds translation key constants, here only the key for guidance stop.
 */
package translation.tokens

object TranslationKeys {

    val guidanceStopKey: TranslationKey = TranslationKey("guidance-walk_guidance_stop")

}
