package app.core;

import java.util.List;

/**
 * Receives what an XMLTV parse finds: each channel with its display names, and each programme
 * kept inside the parse window.
 */
public interface EpgListener {
    void onChannel(String id, List<String> names);

    void onProgramme(Programme programme);
}
