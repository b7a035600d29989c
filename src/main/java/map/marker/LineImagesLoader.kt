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
    delegate: DefaultMapPointV4BitmapDelegate
) {

    val drawables = mutableListOf<Drawable>()

    for (line in lines) {
        // A cached icon skips the loader.
        var drawable = delegate.logoDrawables[line.lineId]

        if (drawable == null) {

            // Missing or unparsable colours fall back to white for both background and text.
            drawable = LineIconLoader.getInstance().loadLineIconDrawable(
                context = delegate.context,
                lineId = line.lineId,
                timestamp = line.imageTimestamp,
                imageName = line.imageName,
                colorBg = line.color.parseColorOrDefault(Color.WHITE),
                colorText = line.textColor.parseColorOrDefault(Color.WHITE),
                shortName = line.shortName,
                width = delegate.readMarkerWidth()
            )

            // Failed loads are not cached, so the next call retries them.
            if (drawable != null) {
                delegate.logoDrawables[line.lineId] = drawable
            }
        }

        // Lines without an icon are skipped, so the result can be shorter than lines and indexes
        // may not line up.
        if (drawable != null) {
            drawables
                .add(drawable)
        }
    }

    onLineImagesLoaded(drawables)
}
