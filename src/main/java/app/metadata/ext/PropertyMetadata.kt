/*
 * Marker type for extensions attached to property metadata, adding no members.
 */
package app.metadata.ext

interface PropertyMetadata : MetadataExtension
