/*
 * Holds one empty function named after a preview; it does nothing.
 */
package com.airbnb.android.showkase

class ShowkaseMetadata_com_calberio_pribevio_widgets_maas_ui {
    fun Default_Group_IncomingCardPreview() {
    }
}
