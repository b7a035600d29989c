package errors2

/*
 * The reasons the card transfer back end (SIG) gives for refusing a transfer, one exception a reason code
 * (dramevio.api.toErrorState maps each code to its exception); the message is the reason's title.
 */

class BlockingReason1Exception(message: String?) : BaseClientException(message)

class BlockingReason108Exception(message: String?) : BaseClientException(message)

class BlockingReason133Exception(message: String?) : BaseClientException(message)

class BlockingReason153Exception(message: String?) : BaseClientException(message)

class BlockingReason577Exception(message: String?) : BaseClientException(message)

class BlockingReason1340Exception(message: String?) : BaseClientException(message)

class BlockingReason1349Exception(message: String?) : BaseClientException(message)

class BlockingReason1385Exception(message: String?) : BaseClientException(message)

class BlockingReason1542Exception(message: String?) : BaseClientException(message)

class BlockingReason1543Exception(message: String?) : BaseClientException(message)

class BlockingReason1544Exception(message: String?) : BaseClientException(message)

class BlockingReason1545Exception(message: String?) : BaseClientException(message)

class BlockingReason1550Exception(message: String?) : BaseClientException(message)

class BlockingReason1554Exception(message: String?) : BaseClientException(message)

class BlockingReason1555Exception(message: String?) : BaseClientException(message)

class BlockingReason1559Exception(message: String?) : BaseClientException(message)

class BlockingReason1573Exception(message: String?) : BaseClientException(message)

class BlockingReason1575Exception(message: String?) : BaseClientException(message)

/** A refusal whose reason code is none of the above, or absent. */
class DefaultBlockingReasonException(message: String?) : BaseClientException(message)
