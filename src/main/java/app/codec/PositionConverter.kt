package app.codec

import maps.LatLng

class PositionConverter {
    // Convertit une chaîne de caractères en objet LatLng
    fun parsePosition(value: String?): LatLng? {
        return value?.split(':')?.let {
            LatLng(it[0].toDouble(), it[1].toDouble())
        }
    }

    // Convertit un objet LatLng en chaîne de caractères
    fun formatPosition(position: LatLng?): String? {
        return position?.let { "${it.latitude}:${it.longitude}" }
    }
}
