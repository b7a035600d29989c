/*
 * Loads every logo URL concurrently, one async child per URL in the receiver scope, reusing the
 * delegate's iconDrawables cache keyed by URL. Each load finishes through a callback target, and
 * successful results are cached for later readers such as stopPointDescriptorLoader.
 */
package map.marker

import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest
import coil.target.Target
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.loadLogoImages(
    logos: List<String>,
    onPoiLogosLoaded: suspend (List<Drawable>) -> Unit,
    delegate: DefaultMapPointBitmapDelegate,
    size: Int
) {

    val deferredList = mutableListOf<Deferred<Drawable?>>()

    for (logoUrl in logos) {
        deferredList.add(async {

            // The cache is only filled after a load completes, so duplicate URLs in one list each
            // start their own request.
            val cachedDrawable = delegate.iconDrawables[logoUrl]

            if (cachedDrawable != null) {
                return@async cachedDrawable
            }

            // The image loader reports through callbacks; the deferred turns the success into a suspendable result
            val deferred = CompletableDeferred<Drawable?>()
            val target = object : Target {
                override fun onStart(placeholder: Drawable?) {

                }

                override fun onSuccess(result: Drawable) {
                    deferred.complete(result)
                }

                // Completing with null on error stops await from waiting forever and lets this
                // load be filtered out.
                override fun onError(error: Drawable?) {
                    deferred.complete(null)
                }
            }
            // The request asks for twice the given size; for size 40 the target is 80 by 80
            // pixels.
            val poiImageRequest = ImageRequest.Builder(delegate.context)
                .data(logoUrl)
                .target(target)
                .size(size * 2)
                .build()

            delegate.context.imageLoader.enqueue(poiImageRequest)

            val imagedDrawable = deferred.await()

            if (imagedDrawable != null) {
                delegate.iconDrawables[logoUrl] = imagedDrawable
            }

            imagedDrawable
        })
    }

    // awaitAll keeps the order of logos and waits for every load before the callback runs once; failed loads are skipped.
    onPoiLogosLoaded(deferredList.awaitAll().filterNotNull())
}
