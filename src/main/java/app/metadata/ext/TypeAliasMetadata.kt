/*
 * Marker type for extensions attached to type alias metadata, adding no members.
 */
package app.metadata.ext

interface TypeAliasMetadata : MetadataExtension
