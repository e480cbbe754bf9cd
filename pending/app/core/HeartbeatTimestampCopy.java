package app.core;

/**
 * Firebase's heartbeat storage step that writes the time of the last heartbeat, as it stood in
 * ExpiryPredicate's kind 2: a copy of the library's code that stays out of the build with the
 * other Firebase copies.
 */
public final class HeartbeatTimestampCopy {
    public static Object convert(Object object, long now) {
        switch (2) {
            case 2:
                ((TimestampSink) object).put(HeartbeatStore.TIMESTAMP, now);
                return null;
        }
        return null;
    }
}
