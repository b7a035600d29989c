package analytics

/** How trackAction applies its map to the user properties. */
enum class CollectionEventType {
    SET_ATTRIBUTE,
    REMOVE_ATTRIBUTE,
    ADD_TO_COLLECTION,
    REMOVE_FROM_COLLECTION,
    REPLACE_COLLECTION,
    CLEAR_COLLECTION,
}
