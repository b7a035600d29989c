/*
 * Open subclass of FileBase that adds no members and can itself be extended.
 */
package app.io

open class ExtendedFileBase : FileBase()
