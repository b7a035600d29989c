/*
 * Lists the two states a user account can be in: active or blocked.
 */
package com.`is`.android.stif.authentication.ui.login

enum class AccountStatus {
    ACTIVE,
    BLOCKED
}
