/*
 * Holds a random playback order of indices with its inverse, and builds a new order with extra
 * indices inserted at random places.
 */
package app.core;

import java.util.Arrays;
import java.util.Random;

public final class ShuffleOrder {
  public final int[] permutation;
  public final int[] inverse;
  public final Random random;

  public ShuffleOrder() {
    this(new Random());
  }

  public ShuffleOrder(Random random) {
    this(new int[0], random);
  }

  public ShuffleOrder(int[] shuffledIndices, Random random) {
    this.permutation = shuffledIndices;
    this.random = random;
    // inverse maps an index to its place in the order, so shuffledIndices must hold each of 0 to
    // length - 1 exactly once; the array is kept, not copied.
    inverse = new int[shuffledIndices.length];
    for (int i = 0; i < shuffledIndices.length; i++) {
      inverse[shuffledIndices[i]] = i;
    }
  }

  public final ShuffleOrder withInserted(int insertionIndex, int insertionCount) {
    int[] insertionPoints = new int[insertionCount];
    int[] insertionValues = new int[insertionCount];
    for (int i = 0; i < insertionCount; i++) {
      // Each new index gets an independent random gap from 0 to permutation.length, and the new
      // values are shuffled as they are filled in.
      insertionPoints[i] = random.nextInt(permutation.length + 1);
      int swapPos = random.nextInt(i + 1);
      insertionValues[i] = insertionValues[swapPos];
      insertionValues[swapPos] = i + insertionIndex;
    }
    Arrays.sort(insertionPoints);
    int[] newShuffle = new int[permutation.length + insertionCount];
    int insertionIndexPos = 0;
    int sourceIndexPos = 0;
    for (int i = 0; i < permutation.length + insertionCount; i++) {
      if (insertionIndexPos < insertionCount && sourceIndexPos == insertionPoints[insertionIndexPos]) {
        newShuffle[i] = insertionValues[insertionIndexPos++];
      } else {
        int originalValue = permutation[sourceIndexPos++];
        // Old indices at or after insertionIndex shift up by insertionCount. For [1, 0] with one
        // index inserted at 1 into gap 1: 1 becomes 2, then 1 is inserted, then 0 stays, giving
        // [2, 1, 0].
        newShuffle[i] = originalValue >= insertionIndex ? originalValue + insertionCount : originalValue;
      }
    }
    // The new order gets its own Random, seeded from this one.
    return new ShuffleOrder(newShuffle, new Random(random.nextLong()));
  }
}
