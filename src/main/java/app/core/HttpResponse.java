/*
 * Immutable value for an HTTP reply: a status, raw body bytes, a content type and headers, plus an
 * optional Converter stream and an optional ResultTask, either of which may be null. A bitmask
 * constructor fills in defaults for omitted arguments, and withHeaders derives a copy with a
 * different header map. equals, hashCode and toString cover all six fields. The class also builds
 * one shared Codec, defaultConfig, when it is loaded.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.collections.MapsKt;

public final class HttpResponse {
   public static final Codec defaultConfig;
   public final int status;
   public final byte[] body;
   public final String type;
   public final Map headers;
   public final Converter stream;
   public final ResultTask dispose;

   /**
    * Each set bit replaces its argument with a default: 1 gives status 200, 2 an empty JSON object
    * body encoded as UTF-8, 4 a JSON content type, 8 an empty map, and 16 and 32 a null stream and
    * dispose. For example, defaults 3 ignores the passed status and body and yields 200 with body
    * {}.
    */
   public HttpResponse(int status, byte[] body, String type, Map headers, Converter stream, ResultTask dispose, int defaults) {
      this((defaults & 1) != 0 ? 200 : status,
              (defaults & 2) != 0 ? "{}".getBytes(Charsets.UTF_8) : body,
              (defaults & 4) != 0 ? "application/json; charset=utf-8" : type,
              (defaults & 8) != 0 ? MapsKt.emptyMap() : headers,
              (defaults & 16) != 0 ? null : stream,
              (defaults & 32) != 0 ? null : dispose);
   }

   public HttpResponse(int status, byte[] body, String type, Map headers, Converter stream, ResultTask dispose) {
      super();
      // body, type and headers must be non-null; stream and dispose may be null, and hashCode maps
      // a null stream or dispose to 0.
      Intrinsics.checkNotNullParameter(body, "body");
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(headers, "headers");
      this.status = status;
      this.body = body;
      this.type = type;
      this.headers = headers;
      this.stream = stream;
      this.dispose = dispose;
   }

   /**
    * Copies every field except headers, which comes from the argument; the body array and the
    * other objects are shared by reference with the original response, not cloned.
    */
   public static HttpResponse withHeaders(HttpResponse response, Map headers) {
      int status = response.status;
      byte[] body = response.body;
      String type = response.type;
      Converter stream = response.stream;
      ResultTask dispose = response.dispose;
      Intrinsics.checkNotNullParameter(body, "body");
      Intrinsics.checkNotNullParameter(type, "type");
      return new HttpResponse(status, body, type, headers, stream, dispose);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof HttpResponse)) {
         return false;
      } else {
         HttpResponse response = (HttpResponse)other;
         if (this.status != response.status) {
            return false;
         } else if (!Intrinsics.areEqual(this.body, response.body)) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, response.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.headers, response.headers)) {
            return false;
         } else if (!Intrinsics.areEqual(this.stream, response.stream)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.dispose, response.dispose);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Uses the usual 31-multiplier chaining over all six fields; the body contributes by its
      // contents through Arrays.hashCode.
      int typed = (this.status * 31 + Arrays.hashCode(this.body)) * 31 + this.type.hashCode();
      int result = (typed * 31 + this.headers.hashCode()) * 31;
      int streamHash;
      if (this.stream == null) {
         streamHash = 0;
      } else {
         streamHash = this.stream.hashCode();
      }

      result = (result + streamHash) * 31;
      int disposeHash;
      if (this.dispose == null) {
         disposeHash = 0;
      } else {
         disposeHash = this.dispose.hashCode();
      }

      return result + disposeHash;
   }

   @Override
   public final String toString() {
      // Arrays.toString prints the body as a bracketed list of signed byte values, not as text.
      String bodyText = Arrays.toString(this.body);
      return "Response(status=" + this.status + ", body=" + bodyText + ", type=" + this.type + ", headers=" + this.headers + ", stream=" + this.stream + ", dispose=" + this.dispose + ")";
   }

   // Gson instance with default settings, assembled from empty factory lists
   static {
      Excluder excluder = Excluder.DEFAULT;
      HashMap instanceCreators = new HashMap<>();
      ArrayList factories = new ArrayList<>();
      ArrayList hierarchyFactories = new ArrayList<>();
      FormattingStyle defaultPolicy = Codec.DEFAULT_FORMATTING_STYLE;
      NumberPolicy objectStrategy = Codec.DEFAULT_OBJECT_TO_NUMBER_STRATEGY;
      NumberPolicy numberStrategy = Codec.DEFAULT_NUMBER_TO_NUMBER_STRATEGY;
      ArrayDeque reflectionFilters = new ArrayDeque<>();
      // Both factory lists are empty, so capacity is 0 + 0 + 3 = 3 and allFactories stays empty
      // after the reversals; the reversals take effect only if entries are added to those lists.
      int factoryCount = factories.size();
      int capacity = hierarchyFactories.size() + factoryCount + 3;
      ArrayList allFactories = new ArrayList<>(capacity);
      allFactories.addAll(factories);
      Collections.reverse(allFactories);
      ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
      Collections.reverse(reversedHierarchy);
      allFactories.addAll(reversedHierarchy);
      HashMap creators = new HashMap<>(instanceCreators);
      new ArrayList<>(factories);
      new ArrayList<>(hierarchyFactories);
      ArrayList filters = new ArrayList<>(reflectionFilters);
      FieldNamingStrategy naming = FieldNamingPolicy.IDENTITY;
      defaultConfig = new Codec(excluder, naming, creators, true, defaultPolicy, allFactories, objectStrategy, numberStrategy, filters);
   }
}
