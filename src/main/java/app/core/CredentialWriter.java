/*
 * Serves two roles by mode: mode 0 tests whether an input equals the stored credentials, and any
 * other mode fills a SharedPreferences editor.
 */
package app.core;

import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CredentialWriter implements Converter {
  public final int mode;
  public final StoredHash credentials;

  public CredentialWriter(StoredHash credentials, int mode) {
    this.mode = mode;
    this.credentials = credentials;
  }

  @Override
  public Object convert(Object input) {
    switch (mode) {
      case 0:
        {
          StoredHash credentials = this.credentials;
          // Equality goes through Intrinsics.areEqual, so a null input matches only null
          // credentials.
          return Intrinsics.areEqual((StoredHash) input, credentials);
        }
      default:
        {
          SharedPreferences.Editor editor = (SharedPreferences.Editor) input;
          Intrinsics.checkNotNullParameter(editor, "$this$commit");
          // Writing or clearing credentials always resets the failure count and the retry time
          // first.
          editor.remove("failures");
          editor.remove("retry_at");
          StoredHash credentials = this.credentials;
          // Null credentials remove salt and hash instead of writing them.
          if (credentials == null) {
            editor.remove("salt");
            editor.remove("hash");
          } else {
            editor.putString("salt", credentials.salt);
            editor.putString("hash", credentials.hash);
          }
          return Unit.INSTANCE;
        }
    }
  }
}
