package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The online subtitle search of the activity (MainActivityTask 5): what it searches with and where
 * a found subtitle goes. The search results it keeps are dropped when a subtitle is applied.
 */
public final class SubtitleActions {
    /** Supplies the subtitle service's repository on first use. */
    public interface Source {
        Object get();
    }

    /** Applies a subtitle to what plays under its playback key. */
    public interface Writer {
        void write(String key, StreamSubtitle file);
    }

    /** Shows a short message on the screen. */
    public interface Messages {
        void show(String text);
    }

    public final MainActivity activity;
    /** The SubtitleRepository (search and download client). */
    public final Source repository;
    public final ChannelEventHandler events;
    /** The preferred subtitle languages, most wanted first. */
    public final ResultTask languages;
    /** Looks a catalogue entry up again in the entry cache. */
    public final Converter entryLookup;
    /** The key of what plays now, under which a subtitle is applied. */
    public final ResultTask playbackKey;
    public final Writer writer;
    public final Messages messages;
    /** Search results by query, kept while the search screen is used. */
    public final Map cache = new LinkedHashMap();
    /** Saves a found subtitle beside a film from a folder source, made on first use. */
    public final kotlin.Lazy saver = kotlin.LazyKt.lazy(() -> new SubtitleSaver(SubtitleActions.this.activity));
    /** Keeps a found subtitle in the app's own store, made on first use. */
    public final kotlin.Lazy store = kotlin.LazyKt.lazy(() -> new KeptSubtitleStore(SubtitleActions.this.activity));
    /** The search's sheet and clock. */
    public final Holder menu;

    public SubtitleActions(MainActivity activity, ResultTask repository, ChannelEventHandler events, ResultTask languages,
                           Converter entryLookup, ResultTask playbackKey, Function2 applySubtitle, Converter showMessage) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.menu = new Holder(activity);
        this.repository = repository::call;
        this.events = events;
        this.languages = languages;
        this.entryLookup = entryLookup;
        this.playbackKey = playbackKey;
        this.writer = applySubtitle::invoke;
        this.messages = showMessage::convert;
    }

    /** A string of the app's resources, filled with args. */
    public final String string(int resId, Object... args) {
        String text = activity.getString(resId, args);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }
}
