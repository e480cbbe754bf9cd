/*
 * Converts one object to another in one of two ways, chosen by kind, with a shared instance for
 * each. Kind 0 turns a File into an IntegerProvider built from its canonical absolute path. Kind 1
 * turns a map entry into an indented "name = value" line. Both shared instances pass 1 to
 * BaseCallback.
 */
package app.core;

import java.io.File;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class EntryMapper extends BaseCallback implements Converter {
    public static final EntryMapper CANONICAL_PATH = new EntryMapper(1, 0);
    public static final EntryMapper ENTRY_FORMATTER = new EntryMapper(1, 1);
    /**
     * Selects the branch in convert: 0 resolves a file path, and any other value formats a map
     * entry.
     */
    public final int kind;

    public EntryMapper(int i, int i2) {
        super(i);
        this.kind = i2;
    }

    @Override // app.core.Converter
    public final Object convert(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    File file = (File) obj;
                    Intrinsics.checkNotNullParameter(file, "it");
                    // getCanonicalFile resolves relative parts and links and may throw
                    // IOException, which reaches the caller unchanged through sneakyThrow.
                    String absolutePath = file.getCanonicalFile().getAbsolutePath();
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "file.canonicalFile.absolutePath");
                    return new IntegerProvider(absolutePath);
                default:
                    Map.Entry entry = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(entry, "entry");
                    Object value = entry.getValue();
                    String text;
                    // Byte arrays are joined element by element, since String.valueOf on an array
                    // would give only its identity text.
                    if (value instanceof byte[]) {
                        text = ByteArrays.joinToString((byte[]) value, ", ", null, 56);
                    } else {
                        text = String.valueOf(entry.getValue());
                    }
                    // The key must be a MapKey; for example a key named "size" with value 3 gives
                    // "  size = 3".
                    return CoreUtils.appendThree(new StringBuilder("  "), ((MapKey) entry.getKey()).name, " = ", text);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (such as the IOException of getCanonicalFile) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
