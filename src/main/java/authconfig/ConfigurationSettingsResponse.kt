package authconfig

import n00.c_2

/**
 * pages may be absent here, but toSettingsModel requires it.
 */
data class ConfigurationSettingsResponse (
    @c_2("pages") val pages: Pages?=null
)
