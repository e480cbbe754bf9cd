package app.core;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import android.media.PlaybackParams;
import android.webkit.WebResourceError;
import kotlin.Unit;

/**
 * One class serves many callback interfaces. Each method casts target to the type its case
 * expects, so calling a method on an instance built for another kind fails with
 * ClassCastException. Its library roles are kept in TaggedDispatcherCopy.
 */
public final class TaggedDispatcher {
   public final int kind;
   public final Object target;

   public TaggedDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /** Kind 28: the store's answer to a product query goes to the two-argument callback in target. */
   public void onProductDetailsResponse(ResponseStatus result, List productDetails) {
      ((kotlin.jvm.functions.Function2) this.target).invoke(result, productDetails);
   }

}
