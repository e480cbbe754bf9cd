package app.core;

import kotlin.jvm.internal.Intrinsics;

/** A downloaded subtitle file: its file name and its bytes. */
public final class SubtitleData {
    public final String name;
    /** The same name, under the name the keeping code reads it by. */
    public final String fileName;
    public final byte[] bytes;

    public SubtitleData(String name, byte[] bytes) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.name = name;
        this.fileName = name;
        this.bytes = bytes;
    }
}
