/*
 * Used as a Converter over query results. The EventBus passed in acts only as a holder for a Codec
 * in its registry and an AesGcmCodec in its store; both are cast on every call, so it must carry
 * exactly those types. The kind value picks a switch branch but does not change the result.
 */
package app.core;

import android.database.Cursor;
import kotlin.jvm.internal.Intrinsics;

/**
 * Maps a cursor row to a CatalogItem by decrypting the blob in column 1 and parsing the result as
 * JSON. Both kind branches do the same work.
 */
public final class CachedRecordMapper implements Converter {

    /**
     * Chooses the switch branch; 0 takes the first case and any other value takes the default.
     */
    public final int kind;

    /**
     * Read afresh on every convert call, so the codecs it holds are looked up at conversion time
     * rather than at construction.
     */
    public final EventBus helper;

    public CachedRecordMapper(EventBus bundle, int i) {
        this.kind = i;
        this.helper = bundle;
    }

    @Override
    public final Object convert(Object obj) {
        int i = this.kind;
        Cursor cursor = (Cursor) obj;
        switch (i) {
            case 0:
                // The Kotlin check throws on a null cursor before any column is read.
                Intrinsics.checkNotNullParameter(cursor, "it");
                EventBus bundle = this.helper;
                Codec json = (Codec) bundle.registry;
                AesGcmCodec codec = (AesGcmCodec) bundle.store;
                // Column 1 must hold the encrypted bytes; a null blob fails the check below.
                byte[] blob = cursor.getBlob(1);
                Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");

                String decrypted = codec.decryptToString(blob);
                // getClass() serves as a null check, throwing NullPointerException when the
                // registry holds no codec.
                json.getClass();
                // The TypeToken names CatalogItem as the target type; a null parse result fails
                // the following check.
                Object result = json.fromJson(decrypted, new TypeToken<>(CatalogItem.class));
                Intrinsics.checkNotNullExpressionValue(result, "fromJson(...)");

                return result;
            default:
                Intrinsics.checkNotNullParameter(cursor, "it");
                EventBus bundle2 = this.helper;
                Codec json2 = (Codec) bundle2.registry;
                AesGcmCodec codec2 = (AesGcmCodec) bundle2.store;
                byte[] blob2 = cursor.getBlob(1);
                Intrinsics.checkNotNullExpressionValue(blob2, "getBlob(...)");
                String decrypted2 = codec2.decryptToString(blob2);
                json2.getClass();
                Object result2 = json2.fromJson(decrypted2, new TypeToken<>(CatalogItem.class));
                Intrinsics.checkNotNullExpressionValue(result2, "fromJson(...)");

                return result2;
        }
    }
}
