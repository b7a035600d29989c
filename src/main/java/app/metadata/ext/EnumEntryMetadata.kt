/*
 * Marker type for extensions attached to enum entry metadata, adding no members.
 */
package app.metadata.ext

interface EnumEntryMetadata : MetadataExtension
