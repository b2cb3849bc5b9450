// Stands in for the primitive-collection library's array sources, as LongArrayIterator (copied into
// unnamed/) uses them: a source of long values.
package unnamed;

public final class ArraySources {
    private ArraySources() {
    }

    public interface LongSource {
        int size();

        long get(int index);
    }
}
