package vision.text

/**
 * Sets options for scanning an image.
 */
class ScanOptions private constructor(val formats: Array<Int>) {

    /**
     * Helper class for creating scan options.
     */
    class ScanOptionsBuilder {
        /**
         * Stays empty until setFormats is called, so build() alone yields options with no formats.
         */
        private var formats: Array<Int> = arrayOf()

        /**
         * Creates the scan options.
         */
        fun build(): ScanOptions {
            return ScanOptions(formats)
        }

        /**
         * Sets the formats of the scan options.
         *
         * @param format the formats to detect.
         */
        fun setFormats(vararg format: Int): ScanOptionsBuilder {
            // Each call replaces the earlier formats rather than adding to them.
            this.formats = format.toTypedArray()
            return this
        }
    }
}
