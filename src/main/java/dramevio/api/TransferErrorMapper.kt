/*
 * Turns a parsed eligibility error into one exception. It switches on the code of the first
 * blocking reason and passes that reason's title as the message. Several codes share one exception
 * class. Codes 1546 and 94 go to AuthorizationException and RateLimitException, and any unlisted
 * or missing code falls to DefaultBlockingReasonException.
 */
package dramevio.api

import errors2.AuthorizationException
import errors2.BaseClientException
import errors2.BlockingReason108Exception
import errors2.BlockingReason133Exception
import errors2.BlockingReason1340Exception
import errors2.BlockingReason1349Exception
import errors2.BlockingReason1385Exception
import errors2.BlockingReason153Exception
import errors2.BlockingReason1542Exception
import errors2.BlockingReason1543Exception
import errors2.BlockingReason1544Exception
import errors2.BlockingReason1545Exception
import errors2.BlockingReason1550Exception
import errors2.BlockingReason1554Exception
import errors2.BlockingReason1555Exception
import errors2.BlockingReason1559Exception
import errors2.BlockingReason1573Exception
import errors2.BlockingReason1575Exception
import errors2.BlockingReason1Exception
import errors2.BlockingReason577Exception
import errors2.DefaultBlockingReasonException
import errors2.RateLimitException

/**
 * Mappe la première raison de blocage d'une réponse d'erreur vers une [BaseClientException].
 */
fun TransferEligibilityErrorResponse.toErrorState(): BaseClientException {
    // Only the first reason counts. A null or empty list makes primary null, so the when takes the
    // default branch with a null message. For example, [{1557,"A"},{94,"B"}] yields
    // BlockingReason1554Exception("A").
    val primary = blockingReasons?.firstOrNull()
    val message = primary?.reasonTitle
    return when (primary?.reasonCode) {
        1542 -> BlockingReason1542Exception(message)
        1543 -> BlockingReason1543Exception(message)
        1349 -> BlockingReason1349Exception(message)
        108 -> BlockingReason108Exception(message)
        1544 -> BlockingReason1544Exception(message)
        1545, 1576 -> BlockingReason1545Exception(message)
        // This branch and the 94 branch pass an empty string when reasonTitle is null, while every
        // other branch passes the nullable title through.
        1546 -> AuthorizationException(message.orEmpty())
        1340 -> BlockingReason1340Exception(message)
        153 -> BlockingReason153Exception(message)
        133 -> BlockingReason133Exception(message)
        1, 132 -> BlockingReason1Exception(message)
        577 -> BlockingReason577Exception(message)
        94 -> RateLimitException(message.orEmpty())
        1550 -> BlockingReason1550Exception(message)
        1573 -> BlockingReason1573Exception(message)
        1554, 1557 -> BlockingReason1554Exception(message)
        1559, 1568,
        1556, 1563 -> BlockingReason1559Exception(message)
        1575 -> BlockingReason1575Exception(message)
        1555, 1558, 1560 -> BlockingReason1555Exception(message)
        1385 -> BlockingReason1385Exception(message)
        else -> DefaultBlockingReasonException(message)
    }
}
