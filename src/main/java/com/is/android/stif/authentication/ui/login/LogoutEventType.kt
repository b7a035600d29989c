/*
 * Names the three logout stages the authentication view model posts.
 */
package com.`is`.android.stif.authentication.ui.login

internal enum class LogoutEventType {
    Started,
    Success,
    Failed
}
