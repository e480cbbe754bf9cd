/*
 * Declares fetching an object from a Uri together with an input stream.
 */
package app.core;

import android.net.Uri;

public interface ImageFetcher {
    Object fetch(Uri uri, java.io.InputStream options) throws StreamReadException, ParserException;
}
