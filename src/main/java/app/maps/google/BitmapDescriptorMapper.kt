package app.maps.google

import maps.BitmapDescriptor
import mw.b_2
import mw.c_2

internal object BitmapDescriptorMapper {
    /**
     * A bitmap wins over vectorResId when both are set. Neither set throws IllegalStateException.
     */
    fun toNativeBitmapDescriptor(bitmapDescriptor: BitmapDescriptor): b_2 {
        bitmapDescriptor.bitmap?.also {
            return c_2.a(it)
        }
        bitmapDescriptor.vectorResId?.also {
            return c_2.b(it)
        }
        error("bitmapDescriptor value could not be resolved")
    }
}
