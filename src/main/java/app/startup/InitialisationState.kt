/*
 * Startup state holding loading and error flags and a SupportContact target.
 */
package app.startup

import app.mobility.support.SupportContact

data class InitialisationState(
  val loading: Boolean = false,
  val target: SupportContact = SupportContact.PHONE,
  val error: Boolean = false,
)
