/*
 * Marker type for extensions attached to constructor metadata, adding no members.
 */
package app.metadata.ext

interface ConstructorMetadata : MetadataExtension
