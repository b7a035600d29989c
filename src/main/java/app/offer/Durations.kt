package app.offer

import app.contract.TicketingResource

// Tag of the first resource flagged as info, or null when there is none.
fun List<TicketingResource>?.findDuration(): String? {
  // A null list also yields null instead of throwing.
  return this?.firstOrNull { it.isInfo() }?.tag
}
