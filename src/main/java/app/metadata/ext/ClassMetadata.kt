/*
 * Marker type for extensions attached to class metadata, adding no members.
 */
package app.metadata.ext

interface ClassMetadata : MetadataExtension
