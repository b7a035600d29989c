package app.offer

import com.`is`.android.billetique.nfc.models.customdatas.StifTicketingResource

// Value (url) of the first resource whose tag flags it as info, or null when there is none.
fun List<StifTicketingResource>?.findDuration(): String? {
  // A null list also yields null instead of throwing.
  return this?.firstOrNull { it.isInfo() }?.url
}

// The resource's tag (localePreambule, the SDK Url's tag) names it an info resource.
private fun StifTicketingResource.isInfo(): Boolean = localePreambule.equals("info", ignoreCase = true)
