/*
 * Requires implementers to expose a settable, possibly null RecyclerView property.
 */
package com.app.idfm.home

import androidx.recyclerview.widget.RecyclerView

interface HomeInterface {
    var homeRecyclerView: RecyclerView?
}
