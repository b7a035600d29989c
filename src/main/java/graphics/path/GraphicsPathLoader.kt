/*
 * Initializing the companion object loads the native graphics path library.
 */
package graphics.path

abstract class GraphicsPathLoader {companion object Loader {init{System.loadLibrary("androidx.graphics.path")}}
}
