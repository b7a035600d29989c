/*
 * Marker type for extensions attached to function metadata, adding no members.
 */
package app.metadata.ext

interface FunctionMetadata : MetadataExtension
