/*
 * Turns empty catalogue pages, series routing and sign-in outcomes into single log lines.
 * describeEmptyPage asks describeData for the data field, describeData asks describeKeys for the
 * first item's keys, and each falls back to describeType when only a value's kind can be named.
 * moduleNames and describeSignIn filter text character by character before capping it. Every
 * method is static and none keeps state.
 */
package app.core;

import kotlin.text.Regex;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Builds one-line diagnostic log snippets.
 * <p>
 * Portal responses are described by their shape and counts. Any free text
 * taken from a live source is filtered down to a safe set of characters and
 * capped in length.
 */
public final class LogFormatter {

     /**
      * Matches an optional minus, digits and an optional fraction, such as "-12" or "3.5".
      */
     public static final Regex numberPattern = new Regex("-?\\d+(\\.\\d+)?");

     // Describes an empty catalogue page: the request's filters, the route used
     // to fetch it and the shape of what came back. It never prints titles.
     public static String describeEmptyPage(ItemType itemType, String action, CatalogRequest catalogRequest, JsonElement rawResponse, ModuleKind currentRoute, int filmsDropped) {
          // Only the kind is checked for null; the request and action are used without a check.
          Intrinsics.checkNotNullParameter(itemType, "kind");
          String category = catalogRequest.getCategory();
          int page = catalogRequest.getPage();
          // sortby is the entry of that name among the parameters buildSortParams builds for this
          // action and request.
          String sb = "empty catalogue page kind=" + itemType + " type=" + action + " category=" + category + " page=" + page + " sortby=" + AppUtils.buildSortParams(action, catalogRequest).get("sortby");
          String routePart;
          if (currentRoute != null) {
               // films_dropped is added only for the VOD route, with the count passed in.
               routePart = " route=" + currentRoute.getLabel() + (currentRoute == ModuleKind.VOD ? CoreUtils.concatIntString(filmsDropped, " films_dropped=") : "");
          } else {
               routePart = "";
          }
          String jsPart;
          if (rawResponse == null) {
               // A missing response prints absent, while a parsed null (EmptyInstance) prints
               // null.
               jsPart = " js=absent";
          } else if (rawResponse instanceof JsonPrimitive || rawResponse instanceof EmptyInstance) {
               // a boolean shows its value, any other primitive only its kind
               jsPart = " js=" + (rawResponse instanceof EmptyInstance ? "null" : rawResponse.getAsJsonPrimitive().value instanceof Boolean ? String.valueOf(rawResponse.getAsBoolean()) : describeType(rawResponse));
          } else if (rawResponse instanceof ValueList) {
               // Arrays go through describeData, so only the size and the first item's keys show.
               jsPart = " js=array" + describeData(rawResponse);
          } else {
               // Objects list their top-level keys, then each of the three paging fields, then the
               // data field.
               JsonObject asObject = rawResponse.getAsJsonObject();
               String join = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{"total_items", "max_page_items", "selected_item"}), "", "", "", -1, "...", key -> {
                    JsonElement value = asObject.get((String) key);
                    // A paging field that is a primitive prints its text; a nested value prints
                    // only its kind, and a missing one prints absent.
                    return " " + key + "=" + (value == null ? "absent" : value instanceof JsonPrimitive ? value.getAsString() : describeType(value));
               });
               // Example: {"data":[]} gives " js=object keys=[data] total_items=absent
               // max_page_items=absent selected_item=absent data=0".
               jsPart = " js=object keys=" + describeKeys(asObject.members.keySet()) + join + describeData(asObject.get("data"));
          }
          // Route details go last, after the response shape.
          return sb + jsPart + routePart;
     }

     // Describes a "data" payload: its kind, or for an array its size and the
     // keys of the first item. Never prints a value.
     public static String describeData(JsonElement jsonElement) {
          String str;
          if (jsonElement == null) {
               return " data=absent";
          }
          // Non-array data, such as an object or a string, names only its kind.
          if (!(jsonElement instanceof ValueList)) {
               return " data=" + describeType(jsonElement);
          }
          ValueList array = jsonElement.getAsJsonArray();
          ArrayList items = array.elements;
          JsonElement first = CollectionsKt.firstOrNull(array);
          // An empty array prints data=0 and no keys.
          if (first == null) {
               return " data=0";
          }
          if (!(first instanceof JsonObject)) {
               // For an array whose first item is not an object, the count and that item's kind
               // are printed.
               return " data=" + items.size() + " first=" + describeType(first);
          }
          JsonObject obj = first.getAsJsonObject();
          // Only the first item is checked: a missing or blank id is reported as dropped.
          if (StringsKt.isBlank(HttpUtils.getStringOrDefault("id", "", obj))) {
               str = "first.dropped=no id";
          } else {
               str = "first.kept";
          }
          return " data=" + items.size() + " first.keys=" + describeKeys(obj.members.keySet()) + " " + str;
     }

     // Lists at most forty keys, followed by how many were left out.
     public static String describeKeys(Set keys) {
          // A limit of -1 means joinToString truncates nothing here; the cap of 40 comes from
          // take. Example: 45 keys print the first 40 in the set's order, then the count 5.
          String textElements = CollectionsKt.joinToString(CollectionsKt.take(keys, 40), ",", "", "", -1, "...", key -> (String) key);
          return "[" + textElements + (keys.size() > 40 ? CoreUtils.concatIntString(keys.size() - 40, ",+") : "") + "]";
     }

     // names a parsed value's kind without ever ending up in its contents.
     public static String describeType(JsonElement jsonElement) {
          // getClass() makes a null argument throw.
          jsonElement.getClass();
          if (jsonElement instanceof EmptyInstance) {
               return "null";
          }
          if (jsonElement instanceof ValueList) {
               return "array";
          }
          if (jsonElement instanceof JsonObject) {
               return "object";
          }
          // Only elements that are not null, array or object reach getAsJsonPrimitive; anything
          // neither boolean nor number is reported as string.
          if (jsonElement.getAsJsonPrimitive().value instanceof Boolean) {
               return "boolean";
          }
          if (jsonElement.getAsJsonPrimitive().value instanceof Number) {
               return "number";
          }
          return "string";
     }

     // Lower-cases each module name, keeps only a-z, 0-9 and '_', caps it at 24
     // characters and lists at most twelve non-empty names.
     public static String moduleNames(List list) {
          ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
          Iterator it = list.iterator();
          while (it.hasNext()) {
               String next = (String) it.next();
               Locale locale = Locale.ROOT;
               // Lower-casing uses the root locale, so the result does not change with the device
               // language.
               String lowerLocale = CoreUtils.toLowerLocale(locale, "ROOT", next, locale, "toLowerCase(...)");
               StringBuilder sb = new StringBuilder();
               int length = lowerLocale.length();
               for (int i = 0; i < length; i++) {
                    char charAt = lowerLocale.charAt(i);
                    // '{' follows 'z' and ':' follows '9', so these tests keep exactly a-z and
                    // 0-9; accented letters, spaces and punctuation are removed.
                    if (('a' <= charAt && charAt < '{') || (('0' <= charAt && charAt < ':') || charAt == '_')) {
                         sb.append(charAt);
                    }
               }
               // The cap applies after filtering, so "Live TV!" becomes "livetv".
               arrayList.add(StringsKt.take(sb.toString(), 24));
          }
          ArrayList arrayList2 = new ArrayList();
          Iterator it2 = arrayList.iterator();
          while (it2.hasNext()) {
               Object next2 = it2.next();
               // Names left empty by filtering are skipped before counting and take none of the
               // twelve slots.
               if (((String) next2).length() > 0) {
                    arrayList2.add(next2);
               }
          }
          // Example: 15 non-empty names show the first 12, then the count 3.
          String str2 = arrayList2.size() > 12 ? CoreUtils.concatIntStrings(arrayList2.size() - 12, ", +", " more") : "";
          return StringBuilders.concat("[", CollectionsKt.joinToString(CollectionsKt.take(arrayList2, 12), ", ", "", "", -1, "...", null), str2, "]");
     }

     // Says which route series take and, where read, which portal modules were found.
     public static String describeSeries(ModuleKind route, List list, boolean z) {
          Intrinsics.checkNotNullParameter(route, "route");
          // The VOD route always lists the modules passed in, even an empty list.
          if (route == ModuleKind.VOD) {
               return "series route=vod (portal modules: " + moduleNames(list) + ")";
          }
          // When the flag is set no module list is printed; when it is clear, a non-empty list is
          // printed as unrecognised and an empty one as not read.
          if (z || !list.isEmpty()) {
               if (z) {
                    return "series route=series";
               }
               return "series route=series (no recognised portal module: " + moduleNames(list) + ")";
          }
          return "series route=series (portal modules not read)";
     }

     // Sign-in summary; every free-text value is filtered to safe characters and capped.
     public static String describeSignIn(String endpoint, String handshake, String profileStatus, Exception error, String profileMessage, String streamToken) throws IOException {
          String endpointPart;
          if (endpoint != null) {
               StringBuilder sb = new StringBuilder();
               int length = endpoint.length();
               for (int i = 0; i < length; i++) {
                    char charAt = endpoint.charAt(i);
                    // isLetterOrDigit also accepts non-ASCII letters and digits; every other
                    // character except / . _ - is removed, then the result is capped at 80.
                    if (Character.isLetterOrDigit(charAt) || StringsKt.contains("/._-", charAt, false)) {
                         sb.append(charAt);
                    }
               }
               endpointPart = " endpoint=" + StringsKt.take(sb.toString(), 80);
          } else {
               endpointPart = "";
          }
          String statusPart;
          if (profileStatus != null) {
               StringBuilder sb = new StringBuilder();
               int length = profileStatus.length();
               for (int i = 0; i < length; i++) {
                    char charAt = profileStatus.charAt(i);
                    if (Character.isLetterOrDigit(charAt)) {
                         sb.append(charAt);
                    }
               }
               String status = StringsKt.take(sb.toString(), 8);
               // A status with no letters or digits, an empty one included, prints absent; a null
               // status leaves the part out.
               statusPart = " profile_status=" + (status.length() == 0 ? "absent" : status);
          } else {
               statusPart = "";
          }
          String saidPart;
          if (profileMessage != null) {
               StringBuilder sb = new StringBuilder();
               int length = profileMessage.length();
               for (int i = 0; i < length; i++) {
                    char charAt = profileMessage.charAt(i);
                    // Control characters and double quotes are removed so the value can neither
                    // close its quotes early nor break the line; it is trimmed before being capped
                    // at 80.
                    if (!Character.isISOControl(charAt) && charAt != '\"') {
                         sb.append(charAt);
                    }
               }
               saidPart = " profile_said=\"" + StringsKt.take(StringsKt.trim(sb.toString()).toString(), 80) + "\"";
          } else {
               saidPart = "";
          }
          String reasonPart;
          if (error != null) {
               String message;
               // Only ProviderException messages are logged; any other exception shows just its
               // simple class name, never its message.
               if (error instanceof ProviderException) {
                    message = error.getMessage();
                    if (message == null) {
                         message = "";
                    }
               } else {
                    message = error.getClass().getSimpleName();
               }
               StringBuilder sb = new StringBuilder();
               int length = message.length();
               for (int i = 0; i < length; i++) {
                    char charAt = message.charAt(i);
                    if (Character.isLetterOrDigit(charAt) || StringsKt.contains("._", charAt, false)) {
                         sb.append(charAt);
                    }
               }
               String reason = StringsKt.take(sb.toString(), 60);
               // Example: a ProviderException with message "Bad login: 401" gives
               // reason=Badlogin401.
               reasonPart = " reason=" + (reason.length() == 0 ? "unknown" : reason);
          } else {
               reasonPart = "";
          }
          // The token is never written, only whether it is empty.
          String tokenPart = streamToken != null ? " stream_token=" + (streamToken.isEmpty() ? "empty" : "present") : "";
          // handshake goes in as given; parts whose input is null are left out, and the last three
          // are added through appendThree in this order.
          return CoreUtils.appendThree(new StringBuilder("sign-in" + endpointPart + " handshake=" + handshake + statusPart), saidPart, reasonPart, tokenPart);
     }
}
