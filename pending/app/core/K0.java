/*
 * Abstract list base that routes size() to a() and remove(int) to b(int), so a subclass supplies
 * those two plus get; both constructors do nothing.
 */
package app.core;

import java.util.AbstractList;
import java.util.List;

public abstract class K0 extends AbstractList implements List, BN {
    public K0() {}

    @Override
    public final Object remove(int i) {
        return b(i);
    }

    @Override
    public final int size() {
        return a();
    }

    public abstract int a();

    public abstract Object b(int index);

    public K0(int i) {}
}
