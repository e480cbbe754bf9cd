package app.core;

import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;

/**
 * The playback commands that the remote-control screen and the agent's control command share:
 * seek, speed, picture in picture, sleep, and the guide commands that reach the screen as guide
 * actions (open, close and select a programme, change the view or day, jump to now).
 */
public final class CommandGroups {
    public static final ToolSchema SEEK = Commands.createCommand("seek", new Pair("positionMs", ParamTypes.page));
    public static final ToolSchema SPEED = Commands.createCommand("speed", new Pair("value", new NumberRangeSchema(0.25, 4.0)));
    public static final ToolSchema PIP = Commands.createCommand("pip");
    /** Minutes until playback stops; 0 cancels the timer. */
    public static final ToolSchema SLEEP = Commands.createCommand("sleep", new Pair("minutes", new IntegerRangeSchema(new IntRange(0, 480))));
    /** The guide commands, which the screen runs as guide actions. */
    public static final List REMOTE_KEYS;
    public static final ToolSchema groupA = SEEK;
    public static final ToolSchema groupB = SPEED;
    public static final ToolSchema groupC = PIP;
    /** Sleep, then the guide commands. */
    public static final List groupD;

    static {
        ToolSchema programme = PlatformServices.buildObjectSchemaWithDefaults("key", new Pair[]{
                new Pair("channel", new ConfigParam(PlatformServices.buildObjectSchemaWithDefaults("channel", new Pair[]{
                        new Pair("sourceId", ParamTypes.SOURCE_ID), new Pair("channelId", ParamTypes.ID)}, null, 12))),
                new Pair("providerId", ParamTypes.TEXT),
                new Pair("startMs", ParamTypes.TIME_MS),
                new Pair("endMs", ParamTypes.TIME_MS)}, null, 12);
        REMOTE_KEYS = CollectionsKt.listOf(
                Commands.createCommand("programme.open", new Pair("sourceId", ParamTypes.SOURCE_ID), new Pair("channelId", ParamTypes.ID), new Pair("date", ParamTypes.DATE)),
                Commands.createCommand("programme.close"),
                Commands.createCommand("programme.select", new Pair("key", new ConfigParam(programme))),
                Commands.createCommand("guide.view", new Pair("view", ParamTypes.ID)),
                Commands.createCommand("programme.day", new Pair("date", ParamTypes.DATE)),
                Commands.createCommand("programme.now"));
        groupD = CollectionsKt.plus(CollectionsKt.listOf(SLEEP), REMOTE_KEYS);
    }

    private CommandGroups() {
    }
}
