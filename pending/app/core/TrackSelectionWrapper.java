/*
 * Decorator that pins a yy to a given NA0 track group. Most methods forward unchanged to the
 * delegate. o() reports the wrapper's own group. j, p and g translate between indices and ZC
 * entries through that group, and j and p read trackGroup.d at the index the delegate returns.
 */
package app.core;

import java.util.List;

import app.core.Jj;
import app.core.NA0;
import app.core.ZC;
import app.core.wV;
import app.core.yy;

public final class TrackSelectionWrapper
        implements yy {

    public final yy delegate;
    public final NA0 trackGroup;

    public TrackSelectionWrapper(yy trackSelection, NA0 trackGroup) {
        this.delegate = trackSelection;
        this.trackGroup = trackGroup;
    }

    /**
     * True only for another wrapper with an equal delegate. The track group is not compared here;
     * equals adds that check.
     */
    public final boolean isSameDelegate(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean z = obj instanceof TrackSelectionWrapper;

        return z && this.delegate.equals(((TrackSelectionWrapper) obj).delegate);
    }

    @Override
    public final boolean equals(Object obj) {
        return isSameDelegate(obj) && (obj instanceof TrackSelectionWrapper) && this.trackGroup.equals(((TrackSelectionWrapper) obj).trackGroup);
    }

    @Override
    public final void f() {
        this.delegate.f();
    }

    @Override
    public final int g(ZC message) {

        // The ZC is first mapped to an index in this group through trackGroup.a, and the delegate
        // then translates that index with z.
        int index = this.trackGroup.a(message);

        return this.delegate.z(index);
    }

    @Override
    public final void h(boolean z) {
        this.delegate.h(z);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal wrappers share a hash.
        return this.trackGroup.hashCode() + (this.delegate.hashCode() * 31);
    }

    @Override
    public final boolean i(int i, long j) {
        return this.delegate.i(i, j);
    }

    @Override
    public final ZC j(int i) {

        // The delegate's l turns i into a group index. An index outside trackGroup.d throws
        // ArrayIndexOutOfBoundsException.
        int visibleIndex = this.delegate.l(i);

        return this.trackGroup.d[visibleIndex];
    }

    @Override
    public final void k() {
        this.delegate.k();
    }

    @Override
    public final int l(int i) {

        return this.delegate.l(i);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final int m(long j, List list) {

        return this.delegate.m(j, list);
    }

    @Override
    public final int n() {
        return this.delegate.n();
    }

    @Override
    public final NA0 o() {
        return this.trackGroup;
    }

    @Override
    public final ZC p() {

        // The delegate's n() is used as the group index of the current entry.
        int selectedIndex = this.delegate.n();

        return this.trackGroup.d[selectedIndex];
    }

    @Override
    public final boolean q(long j, Jj evaluator, List list) {

        return this.delegate.q(j, evaluator, list);
    }

    @Override
    public final int r() {
        return this.delegate.r();
    }

    @Override
    public final int s() {
        return this.delegate.s();
    }

    @Override
    public final boolean t(int i, long j) {
        return this.delegate.t(i, j);
    }

    @Override
    public final void u(float f) {
        this.delegate.u(f);
    }

    @Override
    public final Object v() {
        return this.delegate.v();
    }

    @Override
    public final void w() {
        this.delegate.w();
    }

    @Override
    public final void x(long j, long j2, long j3, List list, wV[] chunkArr) {

        this.delegate.x(j, j2, j3, list, chunkArr);
    }

    @Override
    public final void y() {
        this.delegate.y();
    }

    @Override
    public final int z(int i) {

        return this.delegate.z(i);
    }
}
