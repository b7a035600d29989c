package maps

/**
 * Every field is null until set, meaning unset. Anchors and info-window anchors are stored as
 * separate U and V values.
 */
class MarkerOptions {
    var anchorU: Float? = null
    var anchorV: Float? = null
    var infoWindowAnchorU: Float? = null
    var infoWindowAnchorV: Float? = null
    var draggable: Boolean? = null
    var visible: Boolean? = null
    var flat: Boolean? = null
    var alpha: Float? = null
    var rotation: Float? = null

    // Java sees only the chained setters below for these five (their plain setters would be ambiguous).
    @set:JvmSynthetic
    var title: String? = null
    @set:JvmSynthetic
    var snippet: String? = null

    @set:JvmSynthetic
    var position: LatLng2? = null
    @set:JvmSynthetic
    var zIndex: Float? = null
    @set:JvmSynthetic
    var icon: BitmapDescriptor? = null

    public fun setPosition(position: LatLng2): MarkerOptions {
        this.position = position
        return this
    }

    /** A Play services position (what places and steps give) is kept as the map's own position. */
    public fun setPosition(position: com.google.android.gms.maps.model.LatLng): MarkerOptions =
        setPosition(LatLng2(position.latitude, position.longitude))

    /**
     * Takes null, which clears a z-index that was set earlier.
     */
    public fun setZIndex(zIndex: Float?): MarkerOptions {
        this.zIndex = zIndex
        return this
    }

    public fun setAnchor(u: Float, v: Float): MarkerOptions {
        anchorU = u
        anchorV = v
        return this
    }

    /**
     * Returns Unit, unlike the other setters, so it cannot be used inside a chain.
     */
    public fun setFlat(flat: Boolean) {
        this.flat = flat
    }

    public fun setAlpha(alpha: Float): MarkerOptions {
        this.alpha = alpha
        return this
    }

    public fun setTitle(title: String?): MarkerOptions {
        this.title = title
        return this
    }

    public fun setSnippet(snippet: String?): MarkerOptions {
        this.snippet = snippet
        return this
    }

    public fun setIcon(icon: BitmapDescriptor?): MarkerOptions {
        this.icon = icon
        return this
    }

    public fun setVisible(visibility: Boolean): MarkerOptions {
        this.visible = visibility
        return this
    }

    // Builder calls in the Maps SDK's form, for callers that chain them that way.
    fun position(position: LatLng2): MarkerOptions = setPosition(position)

    fun icon(icon: BitmapDescriptor?): MarkerOptions = setIcon(icon)

    fun anchor(u: Float, v: Float): MarkerOptions = setAnchor(u, v)

    fun zIndex(zIndex: Float): MarkerOptions = setZIndex(zIndex)

    fun flat(flat: Boolean): MarkerOptions {
        this.flat = flat
        return this
    }
}
