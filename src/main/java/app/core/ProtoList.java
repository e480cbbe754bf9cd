/*
 * A List that promises random access and adds tail(int), which returns another ProtoList for the
 * given size.
 */
package app.core;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList extends List, RandomAccess {
   ProtoList tail(int size);
}
