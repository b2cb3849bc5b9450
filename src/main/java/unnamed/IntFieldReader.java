/*
 * Reads one 4-byte integer from a table entry in the file's byte order; entry n starts at the
 * table offset plus n times the entry size, e.g. 64 + 2×40 = 144, so the read starts at 172.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntFieldReader extends FileLayout.Entry {

  public IntFieldReader(StreamReader inputStream, FileLayout.LayoutInfo layoutInfo, int offset) throws IOException {
    // Reads the 4-byte field located 28 bytes into the selected entry.
    this.value = inputStream.readWord(ByteBuffer
      .allocate(4)
      .order(layoutInfo.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN),
      layoutInfo.offset + offset * layoutInfo.entrySize + 28L);
  }

}
