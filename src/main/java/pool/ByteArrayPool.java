/*
 * First-fit pool: get takes the first free array at least size long, which may be far larger, and
 * put keeps any array it gets, duplicates included, without limit.
 */
package pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Lends byte arrays and takes them back, so that buffers are reused rather than allocated anew.
 */
public final class ByteArrayPool {
  private final List<byte[]> free = new ArrayList<>();

  /**
   * Returns a free array of at least size bytes, or a new one when none is free.
   */
  public synchronized byte[] get(int size) {
    for (int i = 0; i < free.size(); i++) {
      if (free.get(i).length >= size) {
        return free.remove(i);
      }
    }
    return new byte[size];
  }

  public synchronized void put(byte[] array) {
    free.add(array);
  }
}
