/*
 * Thirteen destinations, each carrying the fixed string key returned by getKey. The enum also has
 * a static entries value built from values() and an empty companion. Several keys differ from
 * their constant names, such as GUIDE with "tv_guide" and PROGRAMME with "programme_details".
 */
package app.core;

public enum UsageDestination {
    WELCOME("welcome"),
    GUIDE("tv_guide"),
    PLAYER("player"),
    SETTINGS("settings"),
    LIBRARY("library"),
    SEARCH("search"),
    ARCHIVE("archive"),
    PROGRAMME("programme_details"),
    RECORDINGS("recordings"),
    MY_LIST("my_list"),
    CATALOG("catalog"),
    BACKUP("backup"),
    OTHER("other");

    private final String key;
    public static final Companion Companion = new Companion();
    private static final DocumentList entries = CommonUtils3.createEnumSerializer(values());

    UsageDestination(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    /** The enum's companion; callers map a layer id to its destination inline. */
    public static final class Companion {
    }
}
