/*
 * Lists the three results a permission request can have, keeping permanent refusal separate.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.photo.state

enum class PermissionState {
    GRANTED,
    DECLINED,
    DECLINED_PERMANENTLY,
}
