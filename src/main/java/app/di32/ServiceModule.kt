/*
 * Koin module that registers one shared TextRecognizerFactory to be injected wherever a
 * RecognizerFactory is requested.
 */
package app.di32

import org.koin.core.module.Module
import org.koin.dsl.module
import vision.text.RecognizerFactory
import vision.text2.TextRecognizerFactory

val module: Module = module() {

    single<RecognizerFactory> {
          TextRecognizerFactory()
    }
}
