/*
 * Supplies line icons to image views or to suspending callers, trying a remote SVG first when an
 * image name is given and otherwise using a local drawable. The local drawable is either a bundled
 * drawable resource found from the line id or a generated text badge, and resolveLineDrawable
 * keeps up to 40 of these in an LRU cache keyed by "id:name". Remote loading uses Coil's shared
 * image loader: for views, LineIconCallback rebuilds the local drawable on error, while the
 * suspending path passes it as Coil's error drawable. Callers reach one shared instance through
 * the companion.
 */
package com.calberio.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.badge.LineBadge
import app.resources4.ColorIds
import app.resources6.AppResources
import app.resources6.DimenIds
import app.resources6.LayoutIds
import app.resources6.StringIds2
import app.environment.ServerAddressRes
import app.util.getColor
import app.util.getDimenPixelOffset
import java.util.Locale
import timber.log.Timber
import coil.request.ImageRequest
import androidx.core.graphics.ColorUtils
import androidx.collection.LruCache

/**
 * The constructor is private; the single instance is created by Holder the first time instance or
 * getInstance is read.
 */
class LineIconLoader private constructor() {

    /**
     * Holds at most 40 entries, each counting as one. Keys join line id and name, so one id shown
     * with two labels takes two entries.
     */
    private val cache = LruCache<String, Drawable>(40)

    /**
     * Accessibility text and focusability are set before the blank id check, so they apply even
     * when no load happens; with a blank id the view keeps whatever image it already had.
     */
    @SuppressLint("StringFormatInvalid")
    fun loadIntoImageView(
        context: Context,
        lineId: String?,
        imageTimestamp: String?,
        imageName: String?,
        color: Int,
        textColor: Int,
        name: String,
        imageView: ImageView,
        focusable: Boolean = false,
        customImageWidth: Int? = null,
        customImageHeight: Int? = null,
        customImageFontSize: Int? = null,
    ) {
        imageView.contentDescription = context.getString(StringIds2.lineContentDescription, name)
        imageView.isFocusable = focusable
        if (lineId.isNullOrBlank()) {
            Timber.d("No line ID found for lineName : $imageName and name $name")
            return
        }
        // Kept as a lambda so the local drawable is only built when no image name is given; on a
        // failed remote load the callback builds its own.
        val loader = {
            resolveLineDrawable(
                context = context,
                lineId = lineId,
                color = color,
                textColor = textColor,
                name = name,
                width = customImageWidth ?: context.getDimenPixelOffset(DimenIds.lineIconWidth),
                height = customImageHeight ?: context.getDimenPixelOffset(DimenIds.lineIconHeight),
                textSize = customImageFontSize ?: context.getDimenPixelOffset(DimenIds.lineIconTextSize),
            )
        }

        // The custom sizes are passed on as they are, possibly null, so LineIconCallback resolves
        // the default dimensions itself.
        loadIntoImageViewWithFallback(
            context = context,
            lineId = lineId,
            imageTimestamp = imageTimestamp,
            imageName = imageName,
            color = color,
            textColor = textColor,
            name = name,
            imageView = imageView,
            fallbackImage = loader,
            fallbackImageWidth = customImageWidth,
            fallbackImageHeight = customImageHeight,
            fallbackImageTextSize = customImageFontSize,
        )
    }


    /**
     * With an image name, the request data is the remote SVG address; without one, it is the
     * drawable returned by fallbackImage, which Coil is given as data. Either way the request
     * targets the view, is limited to the lineIconImageSize dimension, and carries a
     * LineIconCallback so a failure ends with the local drawable.
     */
    fun loadIntoImageViewWithFallback(
        context: Context,
        lineId: String,
        imageTimestamp: String?,
        imageName: String?,
        color: Int,
        textColor: Int,
        name: String,
        imageView: ImageView,
        fallbackImage: () -> Drawable?,
        fallbackImageWidth: Int? = null,
        fallbackImageHeight: Int? = null,
        fallbackImageTextSize: Int? = null,
    ) {

        val desiredSize = context.resources.getDimensionPixelSize(DimenIds.lineIconImageSize)

        val image = if (imageName != null) {
            buildImageUrl(context, imageName, imageTimestamp)
        } else {
            fallbackImage()
        }
        // The loader and request use the view's context, while the dimension lookups use the
        // context passed in.
        val loader = coil.Coil.imageLoader(imageView.context)
        val req = ImageRequest.Builder(imageView.context)
            .data(image)
            .target(imageView)

        // A single Int sets both width and height of the request to the same pixel value.
        req.size(desiredSize)
        req.listener(
            LineIconCallback(
                imageView,
                fallbackImageWidth,
                context,
                fallbackImageHeight,
                fallbackImageTextSize,
                this,
                lineId,
                color,
                textColor,
                name
            )
        )

        loader.enqueue(req.build())
    }

    /**
     * Suspends until Coil finishes and returns the loaded image, the local drawable on error, or
     * null for a blank id. The local drawable is built first, at the default dimensions, so it can
     * be both the answer when there is no image name and Coil's error drawable.
     */
    suspend fun loadLineIconDrawable(
        context: Context,
        lineId: String?,
        imageTimestamp: String?,
        imageName: String?,
        color: Int,
        textColor: Int,
        name: String,
        size: Int? = null,
    ): Drawable? {

        if (lineId.isNullOrBlank()) {
            return null
        }
        val fallback = resolveLineDrawable(
            context = context,
            lineId = lineId,
            color = color,
            textColor = textColor,
            name = name,
            width = context.getDimenPixelOffset(DimenIds.lineIconWidth),
            height = context.getDimenPixelOffset(DimenIds.lineIconHeight),
            textSize = context.getDimenPixelOffset(DimenIds.lineIconTextSize),
        )
        if (imageName == null) {
            return fallback
        }

        val image =
            buildImageUrl(context, imageName, imageTimestamp) ?: return fallback

        // Hardware bitmaps are turned off so the returned drawable can also be drawn into software
        // canvases.
        val req = ImageRequest.Builder(context)
            .allowHardware(false)
            .data(image)
            .error(fallback)

        // Only a non-null size puts a size limit on the request.
        if (size != null) {
            req.size(size)
        }
        val loader = coil.Coil.imageLoader(context)
        return loader.execute(req.build()).drawable
    }

    /**
     * Tries in order: a text badge for a blank id, bypassing the cache; a cached entry for
     * "id:name" when withCache is true; a bundled drawable resource found from the id; a text
     * badge. Width, height, colours and text size are not part of the key, so a cached drawable
     * made with other values is returned unchanged. With withCache false the cache is neither used
     * nor filled.
     */
    fun resolveLineDrawable(
        context: Context,
        lineId: String?,
        color: Int,
        textColor: Int,
        name: String,
        width: Int = context.getDimenPixelOffset(DimenIds.lineIconWidth),
        height: Int = context.getDimenPixelOffset(DimenIds.lineIconHeight),
        textSize: Int = context.getDimenPixelOffset(DimenIds.lineIconTextSize),
        withCache: Boolean = true
    ): Drawable? {
        if (lineId.isNullOrBlank()) return buildTextDrawable(
            context = context,
            backgroundColor = color,
            textColor = textColor,
            text = name,
            width = width,
            height = height,
            textSize = textSize
        )

        val drawableFromCache = getCachedDrawable("$lineId:$name")
        // The lookup runs before withCache is checked, but a hit is returned only when caching is
        // on.
        if (drawableFromCache != null && withCache) return drawableFromCache

        val icon = resolveIconResId(context, lineId)
        // Zero means neither the suffixed nor the plain resource name exists.
        val drawable = if (icon != 0) {
            loadDrawableResource(context, icon)
        } else {
            buildTextDrawable(
                context = context,
                backgroundColor = color,
                textColor = textColor,
                text = name,
                width = width,
                height = height,
                textSize = textSize
            )
        }
        // Only non-null drawables are stored; the log line runs whenever nothing is stored,
        // including when caching is off.
        if (drawable != null && withCache) {
            cacheDrawable("$lineId:$name", drawable)
        } else {
            Timber.d("Couldn't load drawable for lineId: %s", lineId)
        }
        return drawable
    }

    private fun loadDrawableResource(
        context: Context,
        drawableRes: Int,
    ): Drawable? {
        // An id of 0 returns null without calling ContextCompat.
        if (drawableRes != 0) return androidx.core.content.ContextCompat.getDrawable(context, drawableRes)
        return null
    }

    /**
     * Reads the shared LRU cache directly; a key must use the same "id:name" form to hit entries
     * stored by resolveLineDrawable.
     */
    fun getCachedDrawable(key: String): Drawable? {
        return cache.get(key)
    }

    fun cacheDrawable(key: String, value: Drawable) {
        cache.put(key, value)
    }

    /**
     * Builds a text badge at the default line icon dimensions, without using the cache.
     */
    fun createTextDrawable(
        context: Context,
        backgroundColor: Int,
        textColor: Int,
        text: String,
    ): Drawable {
        return buildTextDrawable(
            context = context,
            backgroundColor = backgroundColor,
            textColor = textColor,
            text = text,
            width = context.getDimenPixelOffset(DimenIds.lineIconWidth),
            height = context.getDimenPixelOffset(DimenIds.lineIconHeight),
            textSize = context.getDimenPixelOffset(DimenIds.lineIconTextSize),
        )
    }

    /**
     * Contrast is only corrected for pure white or pure black backgrounds: if the text's contrast
     * ratio against them is below 3, both colours are swapped for the fallback badge pair.
     * Example: white text on Color.WHITE has ratio 1, so the fallback colours are used;
     * low-contrast text on any other background is kept as given.
     */
    fun buildTextDrawable(
        context: Context,
        backgroundColor: Int,
        textColor: Int,
        text: String,
        width: Int,
        height: Int,
        textSize: Int
    ): Drawable {
        // ColorUtils.calculateContrast needs an opaque background colour and throws for a
        // translucent one, and it runs for every background, not just white or black.
        val ratio = ColorUtils.calculateContrast(textColor, backgroundColor)

        var newLineTextColor = textColor
        var newBackgroundColor = backgroundColor
        if (backgroundColor == Color.WHITE || backgroundColor == Color.BLACK) {
            if (ratio < 3) {
                newBackgroundColor = getColor(context, ColorIds.lineBadgeFallbackBackground)
                newLineTextColor = getColor(context, ColorIds.lineBadgeFallbackText)
            }
        }

        val textPadding = context.getDimenPixelOffset(DimenIds.lineIconTextPadding)
        val radiusTextBadge = context.getDimenPixelOffset(DimenIds.lineIconCornerRadius)

        // The badge is only animated when the boolean resource is off
        return if (context.resources.getBoolean(AppResources.disableLineBadgeAnimation)) {
            // The two builder chains differ only in animated(), so a change to colours, sizes,
            // padding or radius has to be made in both.
            LineBadge.builder()
                .backgroundColor(newBackgroundColor)
                .textColor(newLineTextColor)
                .textSize(textSize)
                .padding(textPadding)
                .prepare()
                .height(height)
                .width(width)
                .animated(false)
                .cornerRadius(radiusTextBadge)
                .text(text)
        } else {
            LineBadge.builder()
                .backgroundColor(newBackgroundColor)
                .textColor(newLineTextColor)
                .textSize(textSize)
                .padding(textPadding)
                .prepare()
                .height(height)
                .width(width)
                .animated(true)
                .cornerRadius(radiusTextBadge)
                .text(text)
        }
    }

    // Looks up the "icon_line_<id>" drawable, preferring the variant suffixed with the integer resource
    private fun resolveIconResId(context: Context, lineId: String): Int {
        // Example: "Line:0:A-1" loses "line:0:" case-insensitively, giving "A-1", is lowercased
        // with the device locale to "a-1", and becomes "a_1", so the name is "icon_line_a_1".
        // Every other "line:" occurrence is removed as well.
        val name = lineId
            .replace(("(?i)" + "line:0:").toRegex(), "")
            .replace(("(?i)" + "line:").toRegex(), "")
            .lowercase(Locale.getDefault())
            .replace(':', '_')
            .replace('-', '_')
            .let { "icon_line_$it" }

        // The integer resource is appended with an underscore, for example "icon_line_a_1_2" when
        // it is 2.
        val resourceId = context.resources.getIdentifier(
            name + "_${context.resources.getInteger(LayoutIds.layoutIdA)}",
            "drawable",
            context.packageName
        )

        // getIdentifier returns 0 when nothing matches; the plain name is then tried, and a 0 from
        // it reaches the caller as no icon.
        if (resourceId <= 0) {
            return context.resources.getIdentifier(name, "drawable", context.packageName)
        } else {
            return resourceId
        }
    }

    /**
     * instance and getInstance both return the same Holder instance.
     */
    companion object {
        val instance: LineIconLoader
            @JvmName("instance") get() = Holder.instance

        /** The same shared loader, in the call form most callers (and Java) use. */
        @JvmStatic
        fun getInstance(): LineIconLoader = Holder.instance

        /**
         * Compares the stored custom server address, which defaults to the serverAddress string,
         * with the fallback production address. Equal strings select the production asset folder;
         * anything else, including a stored null, selects the dev folder.
         */
        private fun getEnvironment(context: Context): String {
            val prodAddress = context.getString(ServerAddressRes.fallbackServerAddress)
            val customServer: String? = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("KEY_ADDRESS_IP_CUSTOM_2", context.getString(ServerAddressRes.serverAddress))

            val isProd = customServer.equals(prodAddress)
            return if (isProd) "is-assets-prod" else "is-assets-dev"
        }

        /**
         * The path is the environment folder, the stored network number (-1 when none is stored),
         * "android", and the image name with ".svg", plus "?ts=" and the timestamp when one is
         * given. For example, name "m1", timestamp "5" and network 3 on production end in
         * "is-assets-prod/3/android/m1.svg?ts=5". Neither value is encoded, so both must already
         * be valid in a URL path and query.
         */
        private fun buildImageUrl(context: Context, imageName: String, imageTimestamp: String?): String {
            val network = android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt("KEY_NETWORK", -1)
            val environment = getEnvironment(context)
            val timestamp = imageTimestamp?.let { "?ts=$it" } ?: ""
            return "https://storage.googleapis.com/$environment/$network/android/$imageName.svg$timestamp"
        }
    }

    /**
     * The JVM initialises this object on first access, which creates one instance lazily without
     * explicit locking.
     */
    private object Holder {
        val instance = LineIconLoader()
    }
}
