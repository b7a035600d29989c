package com.google.android.gms.maps.internal

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import server.MapRenderer

/**
 * The maps module of the phone's Play services (a device stand-in, installed by server.PlayServices): the class
 * the maps SDK loads from the Play services app and asks for its creator, whose maps are the renderer's stand-in
 * (server.MapRenderer).
 */
class CreatorImpl : Binder(), zzf by MapRenderer.creator {
    override fun queryLocalInterface(descriptor: String): IInterface = this

    override fun asBinder(): IBinder = this
}
