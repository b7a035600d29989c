package com.calberio.sdk.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical layout manager of a list whose rows wrap their content (the favourites tab's lines
 * page).
 */
class WrapperContentLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
