/*
 * Marker type for extensions attached to type parameter metadata, adding no members.
 */
package app.metadata.ext

interface TypeParameterMetadata : MetadataExtension
