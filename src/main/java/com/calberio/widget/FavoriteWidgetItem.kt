/*
 * Common contract for favourite widget rows, each identified by a string id.
 */
package com.calberio.widget

interface FavoriteWidgetItem{
    val id : String
}
