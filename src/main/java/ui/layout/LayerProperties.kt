/*
 * Holds a mutable snapshot of graphics-layer transform values. It can be filled from a
 * GraphicsLayerScope with updateFrom or from another instance with copyFrom, and compared field by
 * field with isSameAs. A caller can keep two instances, refresh one from the scope, and test it
 * against the other to see whether any value differs.
 */
package ui.layout

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class LayerProperties {
	var scaleX = 1f

	var scaleY = 1f

	/**
	 * Starts at 0f, unlike the scales, so a fresh instance is fully transparent until it is
	 * updated.
	 */
	var alpha = 0f

	var translationX = 0f

	var translationY = 0f

	var shadowElevation = 0f

	var rotationZ = 0f

	var cameraDistance = 8f

	var transformOrigin = TransformOrigin.Center

	/**
	 * Overwrites all nine fields, so no default survives a call.
	 */
	fun updateFrom(scope: GraphicsLayerScope) {
		scaleX = scope.scaleX
		scaleY = scope.scaleY
		alpha = scope.alpha
		translationX = scope.translationX
		translationY = scope.translationY
		shadowElevation = scope.shadowElevation
		rotationZ = scope.rotationZ
		cameraDistance = scope.cameraDistance
		transformOrigin = scope.transformOrigin
	}

	fun copyFrom(properties: LayerProperties) {
		scaleX = properties.scaleX
		scaleY = properties.scaleY
		alpha = properties.alpha
		translationX = properties.translationX
		translationY = properties.translationY
		shadowElevation = properties.shadowElevation
		rotationZ = properties.rotationZ
		cameraDistance = properties.cameraDistance
		transformOrigin = properties.transformOrigin
	}

	/**
	 * Floats compare with ==, so NaN never matches itself and 0f equals -0f; transformOrigin is
	 * compared with ==.
	 */
	fun isSameAs(other: LayerProperties) = scaleX == other.scaleX &&
		scaleY == other.scaleY &&
		alpha == other.alpha &&
		translationX == other.translationX &&
		translationY == other.translationY &&
		shadowElevation == other.shadowElevation &&
		rotationZ == other.rotationZ &&
		cameraDistance == other.cameraDistance &&
		transformOrigin == other.transformOrigin
}
