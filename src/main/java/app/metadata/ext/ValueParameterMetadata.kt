/*
 * Marker type for extensions attached to value parameter metadata, adding no members.
 */
package app.metadata.ext

interface ValueParameterMetadata : MetadataExtension
