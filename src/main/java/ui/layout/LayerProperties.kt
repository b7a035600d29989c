package ui.layout

import androidx.compose.ui.graphics.k_2
import androidx.compose.ui.graphics.m_2

class LayerProperties {
	var scaleX = 1f

	var scaleY = 1f

	var alpha = 0f

	var translationX = 0f

	var translationY = 0f

	var shadowElevation = 0f

	var rotationZ = 0f

	var cameraDistance = 8f

	var transformOrigin = m_2.b.a()

	/**
	 * Reads every field from scope, so an older snapshot can be compared with isSameAs.
	 */
	fun updateFrom(scope: k_2) {
		scaleX = scope.x()
		scaleY = scope.L()
		alpha = scope.G()
		translationX = scope.F()
		translationY = scope.H()
		shadowElevation = scope.j()
		rotationZ = scope.l()
		cameraDistance = scope.q()
		transformOrigin = scope.J0()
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
	 * compared through m_2.e.
	 */
	fun isSameAs(other: LayerProperties) = scaleX == other.scaleX &&
		scaleY == other.scaleY &&
		alpha == other.alpha &&
		translationX == other.translationX &&
		translationY == other.translationY &&
		shadowElevation == other.shadowElevation &&
		rotationZ == other.rotationZ &&
		cameraDistance == other.cameraDistance &&
		m_2.e(transformOrigin, other.transformOrigin)
}
