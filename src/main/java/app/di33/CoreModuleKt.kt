/*
 * Registers one shared DefaultDatabaseOpener as the app's DatabaseOpener.
 */
package app.di33

import app.database.DatabaseOpener
import app.database.impl.DefaultDatabaseOpener
import org.koin.dsl.module

val coreModule = module {
    single<DatabaseOpener> { DefaultDatabaseOpener() }
}
