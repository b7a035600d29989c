/*
 * Collects one icon per line, in list order, reusing the delegate's logoDrawables cache keyed by
 * line id. Missing icons are loaded one after another through LineIconLoader and stored in that
 * cache, and the callback receives the whole list once at the end.
 */
package map.marker

import android.graphics.Color
import android.graphics.drawable.Drawable
import app.line3.Line
import app.util.parseColorOrDefault
import com.calberio.core.util.LineIconLoader
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadLineImages(
    lines: List<Line>,
    onLineImagesLoaded: suspend (List<Drawable>) -> Unit,
    delegate: DefaultMapPointBitmapDelegate
) {

    val drawables = mutableListOf<Drawable>()

    for (line in lines) {
        var drawable = delegate.logoDrawables[line.id]

        if (drawable == null) {

            drawable = LineIconLoader.getInstance().loadLineIconDrawable(
                context = delegate.context,
                lineId = line.id,
                imageTimestamp = line.imageTimestamp,
                imageName = line.imageName,
                color = line.color.parseColorOrDefault(Color.WHITE),
                textColor = line.textColor.parseColorOrDefault(Color.WHITE),
                name = line.sName,
                size = delegate.readMarkerWidth()
            )

            // A failed load is not cached, so a later call tries that line again; for now the line
            // is just left out of the list.
            if (drawable != null) {
                delegate.logoDrawables[line.id] = drawable
            }
        }

        if (drawable != null) {
            drawables
                .add(drawable)
        }
    }

    onLineImagesLoaded(drawables)
}
