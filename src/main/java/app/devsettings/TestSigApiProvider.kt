/*
 * Adds a developer-settings list entry that, when tapped, sends one card transfer request built
 * from hard-coded card data. The item built by bindOnClick sends its click to onSigClick, which
 * starts a coroutine on the IO dispatcher from the injected provider. That coroutine first waits
 * for the current session from tokenRepository's session flow and takes the token from a
 * CachedUser. Only after that does it call transferCard with a fixed id string, two card ids and
 * two JSON payloads. Nothing is returned to the caller, and the outcome of the call is not read
 * here.
 */
package app.devsettings

import app.core.result.CoroutinesDispatcherProvider
import app.listitems.ListItem
import app.listitems.ListItem.DefaultItem
import app.passstore.PassStoreWriter
import app.preset.ui.ClickBinder
import app.services.contracts.CardTransferService
import app.token.DefaultValues
import app.token.TokenDataSource
import app.user.CachedUser
import core.option.getOrNull
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds no mutable state, only three injected collaborators: the service that performs the
 * transfer, the dispatcher provider that supplies the IO pool, and the token source whose session
 * flow yields the user token.
 */
class TestSigApiProvider(
    private val sigRepository: CardTransferService,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val tokenRepository: TokenDataSource,
) : ClickBinder {

    /**
     * Builds a new DefaultItem on every call, with a fixed title and description. Its trailing
     * lambda receives the clicked DefaultItem and passes it to onSigClick.
     */
    override fun bindOnClick(onClick: (ListItem) -> Unit): ListItem {
        return DefaultItem(
            title = "Test SIG API",
            description = "Lance un appel vers l'api d'éligiblité (voir chucker pour le résultat)"
        ) {
            // Every tap reaches onSigClick, so repeated taps start separate coroutines, and each
            // one makes its own transfer call.
            onSigClick(it)
        }
    }

    /**
     * Returns as soon as the coroutine is launched, so the click does not wait for the session
     * lookup or the network call.
     */
    private fun onSigClick(it: DefaultItem) {
        // GlobalScope ties the coroutine to no screen or view lifecycle, so leaving the settings
        // screen does not cancel a request already in flight. The IO dispatcher keeps both the
        // session wait and the service call off the main thread.
        GlobalScope.launch(dispatcherProvider.io) {
            // If no CachedUser comes back, or its token is null, the coroutine returns early
            // and transferCard is never reached.
            val token =
                PassStoreWriter.awaitOption(
                    tokenRepository.sessionFlow,
                    DefaultValues.empty()
                ).getOrNull<CachedUser>()?.token ?: return@launch
            // Passes the token, then a fixed id string, then each card id followed by its JSON;
            // each payload's cardId matches the id passed just before it (3277755732, then
            // 217131111). Both payloads hold two select answers and record files keyed by sfi 07,
            // 1E, 09, 19 and 08, with one, one, four, one and three records. Only the first also
            // carries cancelPendingOperation false and the ceb, type, cardImageSeqN and
            // lastOperationId fields. The second goes through trimIndent, which strips the common
            // leading whitespace and the blank first and last lines, so it is sent flush-left.
            sigRepository.transferCard(
                token,
                "<sig-client-id>",
                "3277755732",
                // The first card record is sent with its indentation kept
                """
                        {
                            "cardId": "3277755732",
                            "cancelPendingOperation": false,
                            "ceb": "",
                            "type": "",
                            "cardBinaryRecord": {
                                "answerSelectApplication": "byqEEKAAAAQEASUJAQEAAAAAAAClFr8ME8cIAAAAAMN0KjZTBwo8EUIUEAE=",
                                "answerSelectFileRT": "hRcAAgAAABISAAABAwEBABUVFQAAAAAAAA==",
                                "recordFiles": [
                                {
                                    "recordData": [
                                    {
                                        "record": "JLkoSAgGMaaE0AASwQAAAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ],
                                    "sfi": "07"
                                },
                                {
                                    "recordData": [
                                    {
                                        "record": "HB/yEAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ],
                                    "sfi": "1E"
                                },
                                {
                                    "recordData": [
                                    {
                                        "record": "WgDgAAAgzxDlsiyyGeODbGkgbOPgIA1AAAAAAAAAAAA="
                                    },
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    },
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    },
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    }
                                    ],
                                    "sfi": "09"
                                },
                                {
                                    "recordData": [
                                    {
                                        "record": "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ],
                                    "sfi": "19"
                                },
                                {
                                    "recordData": [
                                    {
                                        "record": "ok4vkABoopAZowiIkADQQAAAAAAAAAAAAAAAAAA="
                                    },
                                    {
                                        "record": "ok4mEABoorAYloYYKACAQAAAAAAAAAAAAAAAAAA="
                                    },
                                    {
                                        "record": "ok4jkABooYgY8ICICABwQAAAAAAAAAAAAAAAAAA="
                                    }
                                    ],
                                    "sfi": "08"
                                }
                                ],
                                "cardImageSeqN": "",
                                "lastOperationId": ""
                            }
                        }
                """.trimMargin(),
                "217131111",
                """
                        {
                            "cardId": "217131111",
                            "cardBinaryRecord": {
                                "answerSelectApplication": "byqEEKAAAAQEASUJAQEAAAAAAAClFr8ME8cIAAAAAExzm9tTBwouEUIQEAE=",
                                "answerSelectFileRT": "hRcAAgAAABISAAABAwEBABUVFQAAAAAAAA==",
                                "recordFiles": [
                                {
                                    "recordData": [
                                    {
                                        "record": "JLkoSAgesQAAEAASCAAAAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ],
                                    "sfi": "07"
                                },
                                {
                                    "sfi": "1E",
                                    "recordData": [
                                    {
                                        "record": "LB/2LB/+EAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ]
                                },
                                {
                                    "sfi": "09",
                                    "recordData": [
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    },
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    },
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    },
                                    {
                                        "record": "AAAP//////////////////////////////////8="
                                    }
                                    ]
                                },
                                {
                                    "sfi": "19",
                                    "recordData": [
                                    {
                                        "record": "AACQBAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ]
                                },
                                {
                                    "recordData": [
                                    {
                                        "record": "nRFjkABooYgY8ICQEABwQAAAAAAAAAAAAAAAAAA="
                                    },
                                    {
                                        "record": "ER1oEABooYgYEICIEAAgAAAAAAAAAAAAAAAAAAA="
                                    },
                                    {
                                        "record": "ER1oEABooYgYEICIEAAgAAAAAAAAAAAAAAAAAAA="
                                    }
                                    ],
                                    "sfi": "08"
                                }
                                ]
                            }
                        }
                """.trimIndent()
            )
        }
    }
}
