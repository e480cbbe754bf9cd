package app.core;

import java.util.Comparator;
import java.util.List;

/**
 * The order of the online subtitle search's hits (DispatchTask11 kind 21). Kind 18 puts a hit in a
 * more wanted language first, by its place in the preferred languages (a language not among them
 * comes last); kind 19 orders by the comparator it wraps, then the more downloaded hit first.
 */
public final class HitComparator implements Comparator {
    public final int kind;
    public final Object arg;

    public HitComparator(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        SubtitleHit hit = (SubtitleHit) obj;
        SubtitleHit hit2 = (SubtitleHit) obj2;
        if (this.kind == 18) {
            return Integer.compare(rank(hit.language), rank(hit2.language));
        }
        int order = ((Comparator) this.arg).compare(hit, hit2);
        return order != 0 ? order : Integer.compare(hit2.downloads, hit.downloads);
    }

    private int rank(String language) {
        List languages = (List) this.arg;
        int index = languages.indexOf(language);
        return index < 0 ? languages.size() : index;
    }
}
