package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The M3U file picker's import (MainActivityProvider 2): a playlist file's name and bytes, picked in
 * a storage place, go to MainActivity.importPlaylistBytes, which adds it as a source.
 */
public final class PlaylistBytesHandler extends ReflectiveFunction implements Function2 {

    public PlaylistBytesHandler(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags, 0);
    }

    @Override
    public final Object invoke(Object name, Object bytes) {
        Intrinsics.checkNotNullParameter(name, "p0");
        Intrinsics.checkNotNullParameter(bytes, "p1");
        return ((MainActivity) this.receiver).importPlaylistBytes((String) name, (byte[]) bytes);
    }
}
