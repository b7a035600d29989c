package app.codec

// Converter pour stocker une liste de chaînes
class StringListConverter {
    // Convertit une liste de chaînes en une seule chaîne
    fun joinStrings(list: List<String>): String {
        return list.joinToString("|")
    }

    // Convertit une chaîne en liste de chaînes
    fun splitStrings(strings: String): List<String> {
        // Une chaîne vide vient d'une liste vide : elle redonne une liste vide
        return if (strings.isEmpty()) emptyList() else strings.split('|')
    }
}
