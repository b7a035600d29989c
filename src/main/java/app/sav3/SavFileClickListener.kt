/*
 * Callback through which a file row reports a tap on its image.
 */
package app.sav3

interface SavFileClickListener {
    fun onFileClick(item: SavFile)
}
