package app.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads an M3U playlist line by line (PlaylistParser's line rules) and hands each channel to the
 * sink; relative addresses resolve against base. The result is the playlist's XMLTV addresses.
 */
public final class M3uParser {

    private M3uParser() {
    }

    public static List parse(Reader reader, String base, Converter sink) throws IOException {
        ArrayList epgUrls = new ArrayList();
        BooleanHolder headerExpected = new BooleanHolder();
        headerExpected.value = true;
        Wrapper attributes = new Wrapper();
        attributes.value = new LinkedHashMap();
        Wrapper title = new Wrapper();
        title.value = "";
        Wrapper group = new Wrapper();
        group.value = "";
        Wrapper headers = new Wrapper();
        headers.value = new LinkedHashMap();
        PlaylistParser parser = new PlaylistParser(headerExpected, epgUrls, attributes, title, group, headers, base, new HashSet(), sink, new UniqueNameRegistry());
        BufferedReader lines = new BufferedReader(reader);
        for (String line = lines.readLine(); line != null; line = lines.readLine()) {
            parser.convert(line);
        }
        return epgUrls;
    }
}
