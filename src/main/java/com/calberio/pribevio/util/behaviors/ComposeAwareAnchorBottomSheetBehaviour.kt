package com.calberio.pribevio.util.behaviors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calberio.core.util.behaviors.AnchorBottomSheetBehavior

/**
 * The anchored bottom sheet for a sheet whose content is drawn with Compose; that content tells
 * through [Scrollable] whether its list is scrolled away from its top.
 */
open class ComposeAwareAnchorBottomSheetBehaviour<V : View>(context: Context, attrs: AttributeSet?) :
    AnchorBottomSheetBehavior<V>(context, attrs) {

    interface Scrollable {
        fun canScrollDown(): Boolean
    }
}
