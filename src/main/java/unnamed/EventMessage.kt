package unnamed

/**
 * An app-wide event sent through [EventBus]: a code saying what happened and an optional payload.
 * JsEvent is the same event under another name.
 */
class EventMessage<T>(var code: Int, var data: T? = null) {
    override fun toString(): String = "EventMessage(code=$code, data=$data)"
}

/** An event with only a code, for callers that give no payload type. */
fun EventMessage(code: Int): EventMessage<Any> = EventMessage<Any>(code, null)

typealias JsEvent<T> = EventMessage<T>

/** A code-only JsEvent, for callers that give no payload type. */
fun JsEvent(code: Int): EventMessage<Any> = EventMessage<Any>(code, null)
