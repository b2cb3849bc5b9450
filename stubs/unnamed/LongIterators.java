// Stands in for the primitive-collection library's LongIterators, as LongArrayIterator (copied into
// unnamed/) extends it: a subclass's computeNext() sets hasNext and next; isInit turns true after the
// first computeNext().
package unnamed;

import java.util.NoSuchElementException;
import java.util.PrimitiveIterator;

public final class LongIterators {
    private LongIterators() {
    }

    public abstract static class LongIterator implements PrimitiveIterator.OfLong {
        protected boolean isInit;
        protected boolean hasNext;
        protected long next;

        protected abstract void computeNext();

        private void init() {
            if (!isInit) {
                computeNext();
                isInit = true;
            }
        }

        @Override
        public boolean hasNext() {
            init();
            return hasNext;
        }

        @Override
        public long nextLong() {
            init();
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            long value = next;
            computeNext();
            return value;
        }
    }
}
