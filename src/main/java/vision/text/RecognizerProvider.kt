/*
 * Forwards recognizer creation to a RecognizerFactory that Koin resolves lazily, on the first
 * createRecognizer call.
 */
package vision.text

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object RecognizerProvider : KoinComponent {

    private val factoryLazy = inject<RecognizerFactory>()

    private val factory: RecognizerFactory
        get() = factoryLazy.value

    fun createRecognizer(options: ScanOptions): TextRecognizer {
        return factory.createRecognizer(options)
    }
}
