package app.base

import app.builders.DirectionResponse
import app.builders.EventProto
import app.builders.GetPassesStoreKey
import app.builders.NodeModifier
import proto.ProtoHelper

class EventCommand : ZeroDelayTask {

    private val event: String
    private val timestamp: Long

    /**
     * The timestamp comes first here, although the fields declare the event first. Swapped
     * arguments of these types do not compile.
     */
    constructor(timestamp: Long, event: String) {
        this.event = event
        this.timestamp = timestamp
    }

    override fun buildRequest(): GetPassesStoreKey? {
        return ProtoHelper.createBuilder("newBuilder()", NodeModifier.FACTORY).apply {
            setCustomEvent(DirectionResponse.FACTORY.create(EventProto.newBuilder()).apply {
                setName(event)
                setTimestamp(timestamp)
            }.build())
        }.build()
    }

    /**
     * The same event name at a different timestamp is a distinct command.
     */
    override fun equals(obj: Any?): Boolean {
        return obj is EventCommand
                && timestamp == obj.timestamp
                && event == obj.event
    }

    /*
   The hashCode is needed to ensure that two equal commands yield the same hashcode to stay
   true to the equals contract:

       (1) Whenever it is invoked on the same object more than once during an execution of an application, the hashCode method must consistently return the same integer, provided no information used in equals comparisons on the object is modified

       (2) If two objects are equal according to the equals method, then calling the hashCode method on each of the two objects must produce the same integer result
      */
    override fun hashCode(): Int {
        // If the event hash is 1 and the timestamp is 5, this gives 31 * 32 + 5 = 997.
        return 31 * (31 + event.hashCode()) + timestamp.hashCode()
    }
}
