package app.eligibility

import n00.c_2

data class ExternalCardCheckEligibilityRequest(
        @field:c_2("name") var name: String,
        @field:c_2("osVersion") var osVersion: String
)
