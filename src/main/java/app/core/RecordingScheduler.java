/*
 * Turns a programme's recording flag on or off by adding or removing a bookmark through the
 * repository. setRecording returns false when the stored state already matches the request.
 * Switching on first requires an enabled source, then channel access through resolveState, then
 * the programme's presence in that day's guide. It then stores a bookmark with the programme
 * title, the channel name and the current clock time. resolveState gets a policy from provider and
 * throws ErrorException when access cannot be resolved or is blocked.
 */
package app.core;

import java.time.Instant;
import java.time.ZoneId;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class RecordingScheduler {
    public static final Object LOCK = new Object();

    public final Converter day;
    public final ReflectiveFunction provider;
    public final SourceRepository repository;
    public final ResultTask clock;
    public final RequestAudience audience;

    public RecordingScheduler(SourceRepository repository, RequestAudience audience, ResultTask provider, Converter day) {
        // The clock always comes from the current-time task and is not a constructor parameter.
        CurrentTimeMillisTask currentTime = CurrentTimeMillisTask.CURRENT_TIME_MILLIS;
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(audience, "audience");
        Intrinsics.checkNotNullParameter(day, "day");
        this.repository = repository;
        this.audience = audience;
        // provider must also be a ReflectiveFunction, or this cast throws ClassCastException.
        this.provider = (ReflectiveFunction) provider;
        this.day = day;
        this.clock = currentTime;
    }

    public final Channel resolveState(ProgrammeKey programmeKey) {
        // A new policy is taken from provider on every call.
        ChannelAccessPolicy channelAccessPolicy = (ChannelAccessPolicy) ((ResultTask) this.provider).call();
        LibraryDatabase dao = this.repository.getDatabase();
        RowSelection accessHelper = channelAccessPolicy.requireChannel(
                programmeKey.getChannel().getSourceId(),
                dao,
                programmeKey.getChannel().getChannelId()
        );
        RequestAudience audience = this.audience;
        AccessResult requireChannel = channelAccessPolicy.resolveAccess(accessHelper, audience);
        // A null access result throws, carrying whatever decide(accessHelper, true, false)
        // returns.
        if (requireChannel == null) {
            throw new ErrorException((KeyedItem2) channelAccessPolicy.decide(accessHelper, true, false));
        }
        if (!requireChannel.blocked) {
            return requireChannel.channel;
        }
        throw new ErrorException(ErrorCauseKind.BLOCKED);
    }

    public final boolean setRecording(ProgrammeKey key, boolean record) {
        SourceRepository repository = this.repository;
        // If the bookmark already exists exactly when record is true, nothing changes and the
        // method returns false.
        if((repository.getDatabase().bookmarkStore.exists(key)) == record) {
            return false;
        }
        if(record) {
            Config sourceConfig = repository.getDatabase().getSource(key.getChannel().getSourceId());
            // A source that exists but is disabled is treated as missing.
            sourceConfig = sourceConfig != null && sourceConfig.isEnabled() ? sourceConfig : null;
            if(sourceConfig == null) {
                throw new IllegalStateException("source_not_available");
            }
            // Throws on blocked or unresolved access before the guide is loaded. The result is not
            // used here; the method is called again below to get the channel name.
            this.resolveState(key);
            SourceChannelKey channelKey = key.getChannel();
            // Falls back to the device time zone when the source's zone is invalid.
            ZoneId zone = ZoneId.systemDefault();
            try {
                zone = ZoneId.of(sourceConfig.getTimezone());
            }
            catch(Throwable throwable) {
                ResultKt.createFailure(throwable);
            }
            Instant instant = Instant.ofEpochMilli(key.getStartMs());
            // The guide day is the date of the programme start in the source's zone. For example,
            // a start at 23:30 UTC falls on the next day in a UTC+2 zone.
            GuideQuery guideQuery = new GuideQuery(channelKey, instant.atZone(zone).toLocalDate(), zone, 0L);
            Iterator iterator = ((GuideResult)this.day.convert(guideQuery)).programmes.iterator();
            Object obj;
            while(true) {
                if(!iterator.hasNext()) {
                    obj = null;
                    break;
                }

                Object next = iterator.next();
                // A programme matches only if the key derived from it equals this key in all four
                // fields. A guide entry whose start or end has moved therefore fails the lookup.
                if(ProgrammeKeyFactory.of(key.getChannel(), (Programme)next).equals(key)) {
                    obj = next;
                    break;
                }
            }

            if(((Programme)obj) == null) {
                throw new IllegalStateException("programme_not_cached");
            }

            Channel channel = this.resolveState(key);
            ProgrammeBookmark programmeBookmark = new ProgrammeBookmark(key, ((Programme)obj).getTitle(), channel.getName(), ((Number)this.clock.call()).longValue());
            return repository.setBookmark(programmeBookmark, record);
        }

        // Switching off builds the bookmark from the key, fixed text and a zero time, with no
        // source, access or guide checks.
        return repository.setBookmark(new ProgrammeBookmark(key, "_", "", 0L), record);
    }
}
