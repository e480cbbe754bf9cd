package app.core;

/** An uploaded M3U playlist file: its name and its text. */
public final class ParsedPlaylist extends PlaylistParseResult {
    public final String name;
    public final String text;

    public ParsedPlaylist(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
