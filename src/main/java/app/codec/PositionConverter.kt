package app.codec

import geo.GeoPosition

class PositionConverter {
    // Convertit une chaîne de caractères en objet GeoPosition
    fun parsePosition(value: String?): GeoPosition? {
        return value?.split(':')?.let {
            GeoPosition(it[0].toDouble(), it[1].toDouble())
        }
    }

    // Convertit un objet GeoPosition en chaîne de caractères
    fun formatPosition(position: GeoPosition?): String? {
        return position?.let { "${it.latitude}:${it.longitude}" }
    }
}
