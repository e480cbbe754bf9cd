/*
 * Key wrapper for a package name plus two integers that delegates equality and hashing to a
 * ChannelKey chosen by platform level.
 */
package app.core;

import android.os.Build;
import android.text.TextUtils;

public final class PackageName {
    public ChannelKey delegate;

    /**
     * A null name throws NullPointerException and an empty one IllegalArgumentException; on API 28
     * or later the ChannelKeyApi28 form is used.
     */
    public PackageName(int i, int i2, String str) {
        if (str == null) {
            throw new NullPointerException("package shouldn't be null");
        }
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("packageName should be nonempty");
        }
        if (Build.VERSION.SDK_INT >= 28) {
            this.delegate = new ChannelKeyApi28(i, i2, str);
        } else {
            this.delegate = new ChannelKey(i, i2, str);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PackageName)) {
            return false;
        }
        return this.delegate.equals(((PackageName) obj).delegate);
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    /**
     * Leaves delegate null, so it must be assigned before equals or hashCode is called.
     */
    public PackageName() {
    }
}
