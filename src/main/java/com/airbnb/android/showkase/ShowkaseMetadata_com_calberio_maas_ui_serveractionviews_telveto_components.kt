/*
 * Holds two empty functions named after previews; calling either does nothing.
 */
package com.airbnb.android.showkase

class ShowkaseMetadata_com_calberio_maas_ui_serveractionviews_telveto_components {
    fun Default_Group_GenericErrorPreview() {
    }

    fun Default_Group_TelveToPreview() {
    }
}
