/*
 * Defines an immutable message record with a label, a payload, a source, a timestamp and a map of
 * entries, all exposed through read-only getters. One shared default instance is built in the
 * static block and registered with LK0. Decoding starts from that default: parseFrom asks it for a
 * fresh instance, fills it through the schema looked up for its class, and converts failures into
 * YK0 where it can. s answers numbered requests with the instance factory, the default, the schema
 * info or a lazily created parser.
 */
package app.core;

import java.util.Collections;

import java.io.IOException;
import java.util.Map;

import app.core.FK0;
import app.core.LK0;
import app.core.W0;
import app.core.YK0;
import app.core.tL0;
import app.core.uL0;
import app.core.xK0;

public final class EventRecord extends LK0 {

    /**
     * Shared default instance. It is assigned before registration in the static block, and
     * parseFrom and s both depend on it being set.
     */
    private static final EventRecord zzj;
    /**
     * Volatile, so the double-checked locking in s publishes a fully built parser to other
     * threads.
     */
    private static volatile MessageParser zzk;
    private int zzb;
    /**
     * Every field starts at an empty or default value, so a record with nothing decoded still
     * returns non-null strings and maps.
     */
    private String zze = "";
    private xK0 zzf = xK0.B;
    private String zzg = "";
    private long zzh;
    private FieldMap zzi = FieldMap.EMPTY_MAP;

    static {
        EventRecord instance = new EventRecord();
        zzj = instance;
        LK0.o(EventRecord.class, instance);
    }

    public static EventRecord getDefaultInstance() {
        return zzj;
    }

    public static EventRecord parseFrom(W0 input, FK0 extensionRegistry) throws YK0 {
        // The new instance comes from the default rather than from a constructor call, and it is
        // the object filled and finally returned.
        LK0 newMutableInstance = zzj.i();
        try {
            uL0 schemaFor = SchemaRegistry.instance.schemaFor(newMutableInstance.getClass());
            // Reuses a ReaderHolder already cached on the input, and wraps the input only when
            // none is present.
            ReaderHolder reader = (ReaderHolder) input.C;
            if (reader == null) {
                reader = new ReaderHolder(input);
            }
            schemaFor.h(newMutableInstance, reader, extensionRegistry);
            schemaFor.b(newMutableInstance);
        } catch (YK0 e) {
            // When the flag is set, the exception is rethrown as a new YK0 that carries the
            // original as its cause; otherwise the same object is rethrown.
            if (e.A) {
                throw new YK0(e.getMessage(), e);
            }
            throw e;
        } catch (UnwrapException e2) {
            throw e2.unwrap();
        } catch (IOException e3) {
            // An IOException that wraps a YK0 surfaces as that YK0. Any other IOException is
            // wrapped, so callers see only YK0 or unchecked exceptions.
            if (e3.getCause() instanceof YK0) {
                throw ((YK0) e3.getCause());
            }
            throw new YK0(e3.getMessage(), e3);
        } catch (RuntimeException e4) {
            // Unchecked exceptions pass through unchanged unless their cause is a YK0, which is
            // thrown instead.
            if (e4.getCause() instanceof YK0) {
                throw ((YK0) e4.getCause());
            }
            throw e4;
        }
        LK0.r(newMutableInstance);
        return (EventRecord) newMutableInstance;
    }

    @Override
    public final Object s(int i) {
        // The code is shifted down by one, so s(1) returns the byte 1, s(4) a new empty record and
        // s(7) the shared parser.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new EventRecord();
            case 2:
                return new tL0(zzj, "", new Object[]{"", "", "", "", "", "", SchemaHolder2.DEFAULT_SCHEMA });
            case 4:
                return new CompatHolder(zzj);
            case 5:
                return zzj;
            case 6:
                // Double-checked locking: the field is read again inside the lock so only one
                // ParserProvider is ever stored.
                MessageParser parser = zzk;
                if (parser == null) {
                    synchronized (EventRecord.class) {
                        parser = zzk;
                        if (parser == null) {
                            parser = new ParserProvider(zzj);
                            zzk = parser;
                        }
                    }
                }
                return parser;
            default:
                // Throwing null raises a NullPointerException for any code other than 1 and 3 to
                // 7.
                throw null;
        }
    }

    public final String getLabel() {
        return this.zze;
    }

    public final xK0 getPayload() {
        return this.zzf;
    }

    public final String getSource() {
        return this.zzg;
    }

    public final long getTimestamp() {
        return this.zzh;
    }

    public final int getEntryCount() {
        return this.zzi.size();
    }

    /**
     * A read-only view backed by zzi; put or remove on it throws UnsupportedOperationException.
     */
    public final Map getEntries() {
        return Collections.unmodifiableMap(this.zzi);
    }
}
