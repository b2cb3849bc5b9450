/*
 * Yields the values of a LongSource in ascending order: while isInit is false, computeNext copies
 * the source into an array and sorts it, then each call hands out the element at index and
 * advances it.
 */
package unnamed;

import java.util.Arrays;

public class LongArrayIterator extends LongIterators.LongIterator {
  private final ArraySources.LongSource source;
  private int index;
  private long[] values;


  public LongArrayIterator(ArraySources.LongSource l) {
    source = l;
    index = 0;
  }




  @Override
  protected void computeNext() {
    if (!isInit) {
      values = LongArrays.toArray(source);
      Arrays.sort(values);
    }

    int i = index;


    if (i < values.length) {
      this.hasNext = true;
    } else
      this.hasNext = false;

    // Past the end hasNext becomes false and next keeps its previous value.
    if (this.hasNext) {

      index++;
      this.next = values[i];
    }

  }


}
