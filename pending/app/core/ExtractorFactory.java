/*
 * Interface that builds an array of Extractor objects for a uri and a map.
 */
package app.core;

import android.net.Uri;

import java.util.Map;

public interface ExtractorFactory {
  Extractor[] createExtractors(Uri uri, Map map);
}
