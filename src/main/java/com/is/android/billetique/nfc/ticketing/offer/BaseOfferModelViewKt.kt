/*
 * Resolves a drawable by resource name in the app package, returning the default ticketing icon
 * when none is found or the lookup throws.
 */
@file:JvmName("BaseOfferModelViewKt")

package com.`is`.android.billetique.nfc.ticketing.offer

import android.content.Context
import android.graphics.drawable.Drawable

import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.R
import com.`is`.android.sharedextensions.getCompatDrawable

fun String.asDrawable(context: Context): Drawable {
    val default = context.getCompatDrawable(R.drawable.ic_ticketing_defaut)!!
    try {
        val drawableId = context.resources.getIdentifier(this, "drawable", context.packageName)
        // getIdentifier returns 0 for an unknown name, so only positive ids are loaded.
        if (drawableId > 0) {
            return context.getCompatDrawable(drawableId)!!
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return default
}
