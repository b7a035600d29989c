package app.io

import java.nio.file.Files
import java.nio.file.Path

/**
 * @param glob Syntax reference is [FileSystem.getPathMatcher]
 */
fun Path.listMatching(glob: String = "*"): List<Path> {
    // `use` closes the directory stream. `toList` reads every entry before that happens. Only
    // direct children are matched.
    return Files.newDirectoryStream(this, glob).use { it.toList() }
}
