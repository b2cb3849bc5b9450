// Stands in for the primitive-collection library's LongArrays helper, as LongArrayIterator uses it.
package unnamed;

public final class LongArrays {
    private LongArrays() {
    }

    /** A fresh array holding the source's values in source order. */
    public static long[] toArray(ArraySources.LongSource source) {
        long[] values = new long[source.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = source.get(i);
        }
        return values;
    }
}
