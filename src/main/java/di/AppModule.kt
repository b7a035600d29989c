/*
 * Koin module wiring one shared SearchIconProvider backed by SingletonRepository, a named
 * FormFieldValidator, and a FeedbackViewModel whose argument is resolved by get().
 */
package di

import app.bottombar.SearchIconProvider
import app.feedback3.FeedbackViewModel
import app.form.validation.FormFieldValidator
import app.form.validation.TextFieldValidator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import searchicon.SingletonRepository

val appModule = module {

    single<SearchIconProvider> {
        SingletonRepository()
    }
    // factory builds a new TextFieldValidator on every injection, reachable only with the
    // "DefaultImpl" qualifier.
    factory<FormFieldValidator>(named("DefaultImpl")) {
        TextFieldValidator()
    }
    viewModel {
        FeedbackViewModel(get())
    }
}
