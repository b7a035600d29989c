/*
 * Converts a platform-neutral bitmap descriptor into a Google Maps one, preferring an in-memory
 * bitmap over a resource id and failing when neither is set.
 */
package app.maps.google

import maps.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

internal object BitmapDescriptorMapper {
    fun toNativeBitmapDescriptor(bitmapDescriptor: BitmapDescriptor): com.google.android.gms.maps.model.BitmapDescriptor {
        bitmapDescriptor.bitmap?.also {
            return BitmapDescriptorFactory.fromBitmap(it)
        }
        bitmapDescriptor.vectorResId?.also {
            return BitmapDescriptorFactory.fromResource(it)
        }
        // Reached only when both bitmap and vectorResId are null; error throws
        // IllegalStateException.
        error("bitmapDescriptor value could not be resolved")
    }
}
