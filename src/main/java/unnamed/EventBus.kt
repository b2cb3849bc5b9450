package unnamed

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The app's event bus on RxJava 2: post() hands an event to every current subscriber of its type.
 * AppEventBus, RxBus, RxEventBus, MessageBus and EventBusCenter are the same bus.
 */
class EventBus private constructor() {
    private val subject: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        subject.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

    fun <T> observe(eventType: Class<T>): Observable<T> = toObservable(eventType)

    companion object {
        @JvmField
        val instance = EventBus()

        @JvmStatic
        fun getInstance(): EventBus = instance

        @JvmStatic
        fun getDefault(): EventBus = instance
    }
}

typealias AppEventBus = EventBus
typealias RxBus = EventBus
typealias RxEventBus = EventBus
typealias MessageBus = EventBus
typealias EventBusCenter = EventBus
