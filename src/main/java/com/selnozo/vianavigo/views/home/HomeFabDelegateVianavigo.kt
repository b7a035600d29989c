/*
 * Gives the home screen's floating action button a sea-green colour and its own icon. A click
 * sends an in-app broadcast instead of acting directly.
 */
package com.selnozo.vianavigo.views.home

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.selnozo.vianavigo.R
import com.calberio.pribevio.ui.home.DefaultHomeFabDelegate
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.FABOptions

class HomeFabDelegateVianavigo(
    private val context: Context,
) : DefaultHomeFabDelegate(context) {

    override fun getFab(): FABOptions {
        val builder = FABOptions.Builder()
            .setColor(context.getCompatColor(R.color.SeaGreen))
            .setIcon(R.drawable.ic_3117)
        return builder.setOnClickListener(fabListener).build()
    }

    /**
     * Only receivers registered with LocalBroadcastManager in this app for this exact action
     * string receive the broadcast.
     */
    val fabListener = View.OnClickListener {
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("broadcast-launch-3117"))
    }
}
