/*
 * Declares six empty member functions whose names pair a group label with a preview name; calling
 * any of them does nothing.
 */
package com.airbnb.android.showkase

class ShowkaseMetadata_com_calberio_design_compose_common {
    fun Card_CardItemPreview() {
    }

    fun Card_CardItemShimmerPreview() {
    }

    fun Default_Group_ISLottieAnimationPreview() {
    }

    fun Default_Group_ISNotificationAnimation() {
    }

    fun Default_Group_LoadableButtonLoading() {
    }

    fun Default_Group_LoadableButtonPreviewNotLoading() {
    }
}
