/*
 * Wraps an existing Canvas and hands each overridden call on to it. Calls that carry text are the
 * only ones it changes: they pass the text through maskingType.mask and draw the result instead.
 * Because mask returns one character per input character, the index, count, start, end and
 * position arrays a caller passes still line up with the masked text. Matrix, clip, layer, density
 * and bitmap state live in the wrapped canvas. The inherited base Canvas is touched only by save
 * and restore, which push and pop a level on both. The MeasuredText run is handled differently: it
 * re-spaces the mask to the width the real text would take.
 */
package masking

import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.DrawFilter
import android.graphics.Matrix
import android.graphics.Mesh
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Picture
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.RenderNode
import android.graphics.fonts.Font
import android.graphics.text.MeasuredText
import annotations.MarkerAnnotation

/**
 * Canvas that forwards every call to [canvas], replacing drawn text with
 * the mask produced by [maskingType].
 */
internal class MaskingCanvas constructor(
    val canvas: Canvas,
    val maskingType: MaskingType
) : Canvas() {

    /**
     * Clip calls return the wrapped canvas's answer, so a false result means its clip became
     * empty; these overrides never change the base Canvas clip.
     */
    override fun clipOutPath(path: Path): Boolean = canvas.clipOutPath(path)

    override fun clipOutRect(rect: RectF): Boolean = canvas.clipOutRect(rect)

    @MarkerAnnotation
    override fun clipPath(path: Path, op: Region.Op): Boolean = canvas.clipPath(path, op)

    @MarkerAnnotation
    override fun clipRect(rect: RectF, op: Region.Op): Boolean = canvas.clipRect(rect, op)

    /**
     * Transforms change only the wrapped canvas's matrix, and getMatrix reads it back from there;
     * none of these overrides touch the base Canvas matrix.
     */
    override fun concat(matrix: Matrix?) = canvas.concat(matrix)

    override fun disableZ() = canvas.disableZ()

    /**
     * Shape, color and bitmap draws are forwarded as given; only calls that take characters or
     * strings go through the mask.
     */
    override fun drawARGB(a: Int, r: Int, g: Int, b: Int) = canvas.drawARGB(a, r, g, b)

    override fun drawArc(oval: RectF, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) = canvas.drawArc(oval, startAngle, sweepAngle, useCenter, paint)

    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) = canvas.drawBitmap(bitmap, left, top, paint)

    override fun drawBitmapMesh(bitmap: Bitmap, meshWidth: Int, meshHeight: Int, verts: FloatArray, vertOffset: Int, colors: IntArray?, colorOffset: Int, paint: Paint?) = canvas.drawBitmapMesh(bitmap, meshWidth, meshHeight, verts, vertOffset, colors, colorOffset, paint)

    override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) = canvas.drawCircle(cx, cy, radius, paint)

    override fun drawColor(color: Int) = canvas.drawColor(color)

    override fun drawDoubleRoundRect(outer: RectF, outerRx: Float, outerRy: Float, inner: RectF, innerRx: Float, innerRy: Float, paint: Paint) = canvas.drawDoubleRoundRect(outer, outerRx, outerRy, inner, innerRx, innerRy, paint)

    /**
     * Glyph ids reach the wrapped canvas unchanged; mask takes a String, so nothing in this call
     * passes through it.
     */
    override fun drawGlyphs(glyphIds: IntArray, glyphIdOffset: Int, positions: FloatArray, positionOffset: Int, glyphCount: Int, font: Font, paint: Paint) = canvas.drawGlyphs(glyphIds, glyphIdOffset, positions, positionOffset, glyphCount, font, paint)

    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) = canvas.drawLine(startX, startY, stopX, stopY, paint)

    override fun drawLines(pts: FloatArray, offset: Int, count: Int, paint: Paint) = canvas.drawLines(pts, offset, count, paint)

    override fun drawMesh(mesh: Mesh, blendMode: BlendMode?, paint: Paint) = canvas.drawMesh(mesh, blendMode, paint)

    override fun drawOval(oval: RectF, paint: Paint) = canvas.drawOval(oval, paint)

    override fun drawPaint(paint: Paint) = canvas.drawPaint(paint)

    override fun drawPatch(patch: NinePatch, dst: Rect, paint: Paint?) = canvas.drawPatch(patch, dst, paint)

    override fun drawPath(path: Path, paint: Paint) = canvas.drawPath(path, paint)

    /**
     * The picture's recorded commands are replayed on the wrapped canvas directly, not through
     * this wrapper, so any text inside them is drawn as recorded.
     */
    override fun drawPicture(picture: Picture) = canvas.drawPicture(picture)

    override fun drawPoint(x: Float, y: Float, paint: Paint) = canvas.drawPoint(x, y, paint)

    override fun drawPoints(pts: FloatArray?, offset: Int, count: Int, paint: Paint) = canvas.drawPoints(pts, offset, count, paint)

    @MarkerAnnotation
    override fun drawPosText(text: CharArray, index: Int, count: Int, pos: FloatArray, paint: Paint) {
        // The whole array is masked, not just the index..index+count slice; since the mask has the
        // same length, the slice still selects the same positions. For "ab cd" with index 3 and
        // count 2, DEFAULT gives "** **" and the drawn slice is "**". pos still needs one x,y pair
        // per drawn character.
        val masked = maskingType.mask(String(text)).toCharArray()
        canvas.drawPosText(masked, index, count, pos, paint)
    }

    override fun drawRGB(r: Int, g: Int, b: Int) = canvas.drawRGB(r, g, b)

    override fun drawRect(rect: RectF, paint: Paint) = canvas.drawRect(rect, paint)

    /**
     * As with pictures, a render node's recorded content goes to the wrapped canvas as recorded.
     */
    override fun drawRenderNode(renderNode: RenderNode) = canvas.drawRenderNode(renderNode)

    override fun drawRoundRect(rect: RectF, rx: Float, ry: Float, paint: Paint) = canvas.drawRoundRect(rect, rx, ry, paint)

    override fun drawText(text: CharArray, index: Int, count: Int, x: Float, y: Float, paint: Paint) {
        // Same whole-array masking as drawPosText; toCharArray builds a new array, so the caller's
        // char array is left unchanged.
        val masked = maskingType.mask(String(text)).toCharArray()
        canvas.drawText(masked, index, count, x, y, paint)
    }

    override fun drawTextOnPath(text: CharArray, index: Int, count: Int, path: Path, hOffset: Float, vOffset: Float, paint: Paint) {
        // Masking keeps the length, so index and count still fit the masked array laid along the
        // path.
        val masked = maskingType.mask(String(text)).toCharArray()
        canvas.drawTextOnPath(masked, index, count, path, hOffset, vOffset, paint)
    }

    override fun drawTextRun(text: CharArray, index: Int, count: Int, contextIndex: Int, contextCount: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
        // contextIndex and contextCount index the same masked array, so the shaping context covers
        // mask characters, never the real text.
        val masked = maskingType.mask(String(text)).toCharArray()
        canvas.drawTextRun(masked, index, count, contextIndex, contextCount, x, y, isRtl, paint)
    }

    override fun drawVertices(mode: VertexMode, vertexCount: Int, verts: FloatArray, vertOffset: Int, texs: FloatArray?, texOffset: Int, colors: IntArray?, colorOffset: Int, indices: ShortArray?, indexOffset: Int, indexCount: Int, paint: Paint) = canvas.drawVertices(mode, vertexCount, verts, vertOffset, texs, texOffset, colors, colorOffset, indices, indexOffset, indexCount, paint)

    override fun enableZ() = canvas.enableZ()

    override fun getClipBounds(bounds: Rect): Boolean = canvas.getClipBounds(bounds)

    /**
     * Density is read from and written to the wrapped canvas; the base Canvas density is not used
     * by these overrides.
     */
    override fun getDensity(): Int = canvas.density

    override fun getDrawFilter(): DrawFilter? = canvas.drawFilter

    override fun getHeight(): Int = canvas.height

    @MarkerAnnotation
    override fun getMatrix(ctm: Matrix) = canvas.getMatrix(ctm)

    override fun getMaximumBitmapHeight(): Int = canvas.maximumBitmapHeight

    override fun getMaximumBitmapWidth(): Int = canvas.maximumBitmapWidth

    /**
     * Reports the wrapped canvas's depth; the base Canvas depth pushed by save is separate and is
     * read only inside restore.
     */
    override fun getSaveCount(): Int = canvas.saveCount

    override fun getWidth(): Int = canvas.width

    /**
     * Any Exception from the wrapped canvas is turned into false, so callers see a software canvas
     * instead of the error.
     */
    override fun isHardwareAccelerated(): Boolean = try {
        canvas.isHardwareAccelerated
    } catch (e: Exception) {
        false
    }

    override fun isOpaque(): Boolean = canvas.isOpaque

    @MarkerAnnotation
    override fun quickReject(rect: RectF, type: EdgeType): Boolean = canvas.quickReject(rect, type)

    override fun restore() {
        // Each restore pops one level on the base Canvas, when it has one saved, as well as on
        // canvas, matching the paired save below.
        if (super.getSaveCount() > 1) super.restore()
        canvas.restore()
    }

    /**
     * Only the wrapped canvas unwinds here; levels pushed on the base Canvas by save stay until
     * restore calls pop them.
     */
    override fun restoreToCount(saveCount: Int) = canvas.restoreToCount(saveCount)

    override fun rotate(degrees: Float) = canvas.rotate(degrees)

    override fun save(): Int {
        // The base level is pushed first so the matching restore finds a base count above one and
        // pops it: the base count goes from 1 to 2 here and back to 1 there. The returned count is
        // the wrapped canvas's, which callers hand back to restoreToCount.
        super.save()
        return canvas.save()
    }

    @MarkerAnnotation
    override fun saveLayer(bounds: RectF?, paint: Paint?, saveFlags: Int): Int = canvas.saveLayer(bounds, paint, saveFlags)

    @MarkerAnnotation
    override fun saveLayerAlpha(bounds: RectF?, alpha: Int, saveFlags: Int): Int = canvas.saveLayerAlpha(bounds, alpha, saveFlags)

    override fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)

    /**
     * Redirects where the wrapped canvas draws; this wrapper keeps no bitmap of its own.
     */
    override fun setBitmap(bitmap: Bitmap?) = canvas.setBitmap(bitmap)

    override fun setDensity(density: Int) = canvas.setDensity(density)

    override fun setDrawFilter(filter: DrawFilter?) = canvas.setDrawFilter(filter)

    /**
     * Replaces the wrapped canvas matrix; per the Canvas contract, null resets it to identity.
     */
    override fun setMatrix(matrix: Matrix?) = canvas.setMatrix(matrix)

    override fun skew(sx: Float, sy: Float) = canvas.skew(sx, sy)

    override fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)

    override fun clipOutRect(rect: Rect): Boolean = canvas.clipOutRect(rect)

    override fun clipPath(path: Path): Boolean = canvas.clipPath(path)

    @MarkerAnnotation
    override fun clipRect(rect: Rect, op: Region.Op): Boolean = canvas.clipRect(rect, op)

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: Paint) = canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint)

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) = canvas.drawBitmap(bitmap, src, dst, paint)

    override fun drawColor(color: Long) = canvas.drawColor(color)

    override fun drawDoubleRoundRect(outer: RectF, outerRadii: FloatArray, inner: RectF, innerRadii: FloatArray, paint: Paint) = canvas.drawDoubleRoundRect(outer, outerRadii, inner, innerRadii, paint)

    override fun drawLines(pts: FloatArray, paint: Paint) = canvas.drawLines(pts, paint)

    override fun drawOval(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) = canvas.drawOval(left, top, right, bottom, paint)

    override fun drawPatch(patch: NinePatch, dst: RectF, paint: Paint?) = canvas.drawPatch(patch, dst, paint)

    override fun drawPicture(picture: Picture, dst: RectF) = canvas.drawPicture(picture, dst)

    override fun drawPoints(pts: FloatArray, paint: Paint) = canvas.drawPoints(pts, paint)

    @MarkerAnnotation
    override fun drawPosText(text: String, pos: FloatArray, paint: Paint) = canvas.drawPosText(this.maskingType.mask(text), pos, paint)

    override fun drawRect(r: Rect, paint: Paint) = canvas.drawRect(r, paint)

    override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) = canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint)

    /**
     * The masked string replaces the text; x and y are unchanged, so the mask starts where the
     * text would have.
     */
    override fun drawText(text: String, x: Float, y: Float, paint: Paint) = canvas.drawText(this.maskingType.mask(text), x, y, paint)

    override fun quickReject(rect: RectF): Boolean = canvas.quickReject(rect)

    override fun saveLayer(bounds: RectF?, paint: Paint?): Int = canvas.saveLayer(bounds, paint)

    override fun saveLayerAlpha(bounds: RectF?, alpha: Int): Int = canvas.saveLayerAlpha(bounds, alpha)

    override fun clipOutRect(left: Float, top: Float, right: Float, bottom: Float): Boolean = canvas.clipOutRect(left, top, right, bottom)

    override fun clipRect(rect: RectF): Boolean = canvas.clipRect(rect)

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) = canvas.drawBitmap(bitmap, src, dst, paint)

    override fun drawColor(color: Int, mode: PorterDuff.Mode) = canvas.drawColor(color, mode)

    override fun drawPicture(picture: Picture, dst: Rect) = canvas.drawPicture(picture, dst)

    override fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) = canvas.drawRect(left, top, right, bottom, paint)

    /**
     * start and end index the masked string, which has the text's length. For "pin 1234" with
     * start 4 and end 8, PASSWORD gives eight bullets and four are drawn.
     */
    override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) = canvas.drawText(this.maskingType.mask(text), start, end, x, y, paint)

    @MarkerAnnotation
    override fun quickReject(path: Path, type: EdgeType): Boolean = canvas.quickReject(path, type)

    @MarkerAnnotation
    override fun saveLayer(left: Float, top: Float, right: Float, bottom: Float, paint: Paint?, saveFlags: Int): Int = canvas.saveLayer(left, top, right, bottom, paint, saveFlags)

    @MarkerAnnotation
    override fun saveLayerAlpha(left: Float, top: Float, right: Float, bottom: Float, alpha: Int, saveFlags: Int): Int = canvas.saveLayerAlpha(left, top, right, bottom, alpha, saveFlags)

    override fun clipOutRect(left: Int, top: Int, right: Int, bottom: Int): Boolean = canvas.clipOutRect(left, top, right, bottom)

    override fun clipRect(rect: Rect): Boolean = canvas.clipRect(rect)

    @MarkerAnnotation
    override fun drawBitmap(colors: IntArray, offset: Int, stride: Int, x: Float, y: Float, width: Int, height: Int, hasAlpha: Boolean, paint: Paint?) = canvas.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint)

    override fun drawColor(color: Int, mode: BlendMode) = canvas.drawColor(color, mode)

    /**
     * toString drops any spans in the sequence before masking, so only paint decides how the mask
     * looks.
     */
    override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) = canvas.drawText(this.maskingType.mask(text.toString()), start, end, x, y, paint)

    /**
     * The mask is laid along path at the same offsets the real text would use.
     */
    override fun drawTextOnPath(text: String, path: Path, hOffset: Float, vOffset: Float, paint: Paint) = canvas.drawTextOnPath(this.maskingType.mask(text), path, hOffset, vOffset, paint)

    /**
     * start..end and the context range index the masked string, which keeps the input's length.
     */
    override fun drawTextRun(text: CharSequence, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) = canvas.drawTextRun(this.maskingType.mask(text.toString()), start, end, contextStart, contextEnd, x, y, isRtl, paint)

    override fun quickReject(path: Path): Boolean = canvas.quickReject(path)

    override fun saveLayer(left: Float, top: Float, right: Float, bottom: Float, paint: Paint?): Int = canvas.saveLayer(left, top, right, bottom, paint)

    override fun saveLayerAlpha(left: Float, top: Float, right: Float, bottom: Float, alpha: Int): Int = canvas.saveLayerAlpha(left, top, right, bottom, alpha)

    @MarkerAnnotation
    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Region.Op): Boolean = canvas.clipRect(left, top, right, bottom, op)

    @MarkerAnnotation
    override fun drawBitmap(colors: IntArray, offset: Int, stride: Int, x: Int, y: Int, width: Int, height: Int, hasAlpha: Boolean, paint: Paint?) = canvas.drawBitmap(colors, offset, stride, x, y, width, height, hasAlpha, paint)

    override fun drawColor(color: Long, mode: BlendMode) = canvas.drawColor(color, mode)

    @MarkerAnnotation
    override fun quickReject(left: Float, top: Float, right: Float, bottom: Float, type: EdgeType): Boolean = canvas.quickReject(left, top, right, bottom, type)

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float): Boolean = canvas.clipRect(left, top, right, bottom)

    override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) = canvas.drawBitmap(bitmap, matrix, paint)

    override fun quickReject(left: Float, top: Float, right: Float, bottom: Float): Boolean = canvas.quickReject(left, top, right, bottom)

    override fun clipRect(left: Int, top: Int, right: Int, bottom: Int): Boolean = canvas.clipRect(left, top, right, bottom)

    /**
     * Draws only the start..end slice, as plain text through drawText at (x, y); the context range
     * and isRtl are not passed to the wrapped canvas.
     */
    override fun drawTextRun(text: MeasuredText, start: Int, end: Int, contextStart: Int, contextEnd: Int, x: Float, y: Float, isRtl: Boolean, paint: Paint) {
        val count = end - start
        // An empty run returns before any measuring or any change to paint.
        if (count == 0) return
        // This is the width of the real characters as laid out in the MeasuredText, and the mask
        // is stretched to match it.
        val textsWidth = text.getWidth(start, end)
        val unmaskedText = text.toString().substring(start, end)
        val maskText = this.maskingType.mask(unmaskedText)
        // paint belongs to the caller and is reused for later draws, so its spacing is saved here
        // and put back after drawing.
        val originalLetterSpacing = paint.letterSpacing
        // Measured with the caller's spacing, before the adjustment below, so the gap computed
        // from it is what the extra spacing must make up. A mask wider than the text gives a
        // negative gap and tighter spacing.
        val maskTextWidth = paint.measureText(maskText)
        // Spread the mask over the width the original text would have taken
        if (count > 1 && textsWidth > 0 && paint.textSize > 0) {
            // The count > 1, positive-width and positive text size checks keep the divisors above
            // zero; a single character keeps the caller's spacing. With the slice 100 wide, the
            // mask 80 wide and count 5, each gap grows by (100 - 80) / 4 = 5 pixels, added to the
            // spacing in ems after dividing by the text size.
            paint.letterSpacing = originalLetterSpacing +
                (textsWidth - maskTextWidth) / (count - 1).toFloat() / paint.textSize
        }
        canvas.drawText(maskText, x, y, paint)
        // Put back even when no adjustment was made, so paint leaves with the spacing it came in
        // with.
        paint.letterSpacing = originalLetterSpacing
    }
}
