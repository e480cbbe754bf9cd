package app.core;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;

/**
 * The field rules the web routes, the agent tools and the playback commands share.
 */
public final class ParamTypes {
    /** Upper bound that IntegerRangeSchema treats as no bound. */
    public static final long UNBOUNDED = 9999999999999999L;

    /** An id: a non-empty string of at most 200 characters. */
    public static final StringParam ID = new StringParam(1, 200, null);
    public static final StringParam id = ID;
    public static final StringParam SOURCE_ID = ID;
    public static final StringParam identifier = ID;
    public static final StringParam idField = ID;
    public static final StringParam plainId = ID;
    public static final StringParam idValidator = ID;
    public static final StringParam idType = ID;
    public static final StringParam kind = ID;
    public static final StringParam remoteId = ID;
    public static final StringParam recordingId = ID;
    public static final StringParam ruleTargetId = ID;
    /** A client's idempotency key, such as a requestId. */
    public static final StringParam clientId = ID;
    /** The revision a change was read at. */
    public static final StringParam revision = ID;
    /** One folder name of a path. */
    public static final StringParam pathItem = new StringParam(1, 255, null);
    public static final StringParam pathSegment = pathItem;
    /** A title or short label. */
    public static final StringParam title = new StringParam(1, 200, null);
    /** Free text, the empty string included. */
    public static final StringParam TEXT = new StringParam(0, 4096, null);
    public static final StringParam text = TEXT;
    public static final StringParam STRING = TEXT;
    /** Free text of a rule, such as a time, a zone or a date. */
    public static final StringParam ruleText = new StringParam(0, 200, null);
    /** A page cursor; empty starts from the beginning. */
    public static final StringParam TOKEN = TEXT;
    /** A search text; empty matches everything. */
    public static final StringParam QUERY = new StringParam(0, 200, null);
    public static final StringParam query = QUERY;
    /** A parental PIN of 4 to 8 digits; empty removes it where a route allows that. */
    public static final StringParam PIN = new StringParam(0, 8, new Regex("([0-9]{4,8})?"));

    /** A zero-based page number. */
    public static final IntegerRangeSchema page = new IntegerRangeSchema(new LongRange2(0L, UNBOUNDED));
    public static final IntegerRangeSchema integerType = page;
    public static final IntegerRangeSchema intSchema = page;
    /** A whole number that may be negative, such as a relative jump. */
    public static final IntegerRangeSchema INTEGER = new IntegerRangeSchema(new LongRange2(-UNBOUNDED, UNBOUNDED));
    /** A time in milliseconds since the epoch. */
    public static final IntegerRangeSchema TIME_MS = page;
    /** A non-negative number such as a time in ms or a byte offset. */
    public static final IntegerRangeSchema number = page;
    /** How many guide rows one call returns. */
    public static final IntegerRangeSchema LIMIT = new IntegerRangeSchema(new IntRange(1, 200));
    /** A number of hours ahead, 1 to 168 (a week). */
    public static final IntegerRangeSchema COUNT = new IntegerRangeSchema(new IntRange(1, 168));
    /** A multi-view slot, 0 to 3. */
    public static final IntegerRangeSchema SLOT = new IntegerRangeSchema(new IntRange(0, 3));
    /** How many handles a multi-view opens with. */
    public static final IntRange HANDLE_COUNT = new IntRange(0, 4);

    /** Volume steps: -1 lowers, 1 raises. */
    public static final EnumValueRule DIRECTION = new EnumValueRule(CollectionsKt.listOf(-1L, 1L));
    /** Channel steps: -1 is the previous channel, 1 the next. */
    public static final EnumValueRule STEP_DIRECTION = DIRECTION;
    /** The player's resize modes: fit, fixed width, fixed height, fill and zoom. */
    public static final EnumValueRule ASPECT_MODE = new EnumValueRule(CollectionsKt.listOf(0L, 1L, 2L, 3L, 4L));
    /** Track types that have a mode: 1 audio, 3 subtitles. */
    public static final EnumValueRule TRACK_TYPE = new EnumValueRule(CollectionsKt.listOf(1L, 3L));
    /** A guide day. */
    public static final DateFormatValidator DATE = new DateFormatValidator();

    /** How far behind the sound an agent may hold the picture (audio.start targetDelayMs). */
    public static final LongRange2 DELAY_RANGE = new LongRange2(0L, 30000L);
    /** How often a video task takes a frame, ms. */
    public static final LongRange2 FRAME_INTERVAL_RANGE = new LongRange2(250L, 60000L);
    public static final LongRange2 INTERVAL_RANGE = FRAME_INTERVAL_RANGE;
    /** How wide a video task's frames may be, px. */
    public static final LongRange2 START_RANGE = new LongRange2(64L, 1920L);

    private ParamTypes() {
    }
}
