/*
 * Marker type for extensions attached to package metadata, adding no members.
 */
package app.metadata.ext

interface PackageMetadata : MetadataExtension
