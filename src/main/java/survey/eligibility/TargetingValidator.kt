/*
 * Holds a lottery generator and a language provider, each defaulted when not passed.
 */
package survey.eligibility

import log.Logger

internal class TargetingValidator(
  private val lotteryGenerator: LotteryGenerator= LotteryGenerator(),
  private val languageProvider:LanguageProvider= LanguageProvider()
) {
  private val logger= Logger("TargetingValidator")

}
