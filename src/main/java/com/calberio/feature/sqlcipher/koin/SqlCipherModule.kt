/*
 * Koin module binding SqlCipher to one lazily created DefaultSqlCipher shared by every injection.
 */
package com.calberio.feature.sqlcipher.koin

import com.calberio.feature.interop.sqlcipher.SqlCipher
import com.calberio.feature.sqlcipher.data.DefaultSqlCipher
import org.koin.dsl.module

val sqlCipherModule = module {
    single<SqlCipher> { DefaultSqlCipher() }
}
