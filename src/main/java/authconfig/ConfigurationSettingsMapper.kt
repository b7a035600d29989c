/*
 * Builds AccountSettings, and throws when pages or account is null; password may stay null.
 */
package authconfig

import auth.config.AccountSettings

fun ConfigurationSettingsResponse.toSettingsModel(): AccountSettings {
    return AccountSettings(
        accountUrl = this.pages!!.account!!,
        passwordUrl = this.pages.password
    )
}
