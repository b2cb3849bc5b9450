/*
 * Maps each element of the wrapped sequence through transformer lazily, only when next() pulls it.
 * Every iterator() call opens a new source iterator, so repeated iteration works whenever the
 * source allows it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

public class TransformingSequence<T, R>(
    private final val sequence: Sequence<T>,
    private final val transformer: Function1<T, R>
) : Sequence<R> {
    public override fun iterator(): Iterator<R> {
        return object : Iterator<R> {
            val iterator: Iterator<T>
            public override operator fun hasNext(): Boolean {
                return iterator.hasNext()
            }

            public override operator fun next(): R {
                return transformer.invoke(iterator.next())
            }

            init {
                iterator = sequence.iterator()
            }
        }
    }

    public fun <E> flatMap(iterator: Function1<R, Iterator<E>>): Sequence<E> {
        // Passes on the source and transformer rather than this sequence, so mapping and
        // flattening happen in one pass.
        return FlatteningSequence(sequence, transformer, iterator)
    }
}
