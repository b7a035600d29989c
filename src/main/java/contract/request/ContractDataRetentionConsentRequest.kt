package contract.request

import n00.c_2

/**
 * Holds one consent value as a plain string; no format is checked.
 */
data class ContractDataRetentionConsentRequest(
        @c_2("dataRetentionDurationConsent") private var dataRetentionDurationConsent: String
)
