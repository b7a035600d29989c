/*
 * Koin module that provides FirebaseMessagingTopics as the TopicClient and
 * FirebaseInstallationIdSource as the SupportFetcher, each created once as a singleton.
 */
package app.di2

import app.push4.FirebaseInstallationIdSource
import app.push4.FirebaseMessagingTopics
import app.contract2.SupportFetcher
import app.push3.TopicClient
import org.koin.dsl.module

object AppModules {

	val appModule = module {
		single<TopicClient> { FirebaseMessagingTopics() }

		single<SupportFetcher> { FirebaseInstallationIdSource() }
	}
}
