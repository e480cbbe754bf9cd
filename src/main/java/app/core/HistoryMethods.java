/*
 * Builds a fixed name-to-schema map when the class loads. The map holds four methods:
 * history.list, history.habits, history.clear and history.remove. find resolves a method name
 * against it. Parameters are declared as name/type pairs. The kind allowed by history.clear is
 * limited to ViewingHistoryManager.supportedKinds as captured when this class is initialised.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/** The history group's method catalog. */
public abstract class HistoryMethods {

  public static final LinkedHashMap METHODS;

  static {
    List schemas = CollectionsKt.listOf(
                new ToolSchema[] {
                      PlatformServices.buildObjectSchemaWithDefaults(
                            "history.list", new Pair[] {new Pair("page", ParamTypes.integerType)}, null, 12),
                      PlatformServices.buildObjectSchemaWithDefaults("history.habits", new Pair[0], null, 12),
                      PlatformServices.buildObjectSchemaWithDefaults(
                            "history.clear",
                            new Pair[]{
                              new Pair(
                                    "kind",
                                    new EnumValueRule(CollectionsKt.toList(ViewingHistoryManager.supportedKinds)))
                            },
                            null,
                            12),
                      PlatformServices.buildObjectSchemaWithDefaults(
                            "history.remove", new Pair[] {new Pair("id", ParamTypes.idType)}, null, 12)
                });
    // collectionSizeOrDefault gives 4 here, and mapCapacity of 4 is well under 16, so the map
    // starts at capacity 16.
    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(schemas, 10));
    int initialCapacity = capacity;
    if (capacity < 16) {
      initialCapacity = 16;
    }

    LinkedHashMap byName = new LinkedHashMap(initialCapacity);
    Iterator iterator = schemas.iterator();

    // LinkedHashMap keeps insertion order, so METHODS iterates in the order listed above. A
    // repeated name would replace the earlier schema.
    while (iterator.hasNext()) {
      Object schema = iterator.next();
      byName.put(((ToolSchema) schema).name, schema);
    }

    METHODS = byName;
  }

  /**
   * Unknown names throw IllegalStateException with "unsupported_method" rather than returning
   * null.
   */
  @NotNull
  public static ToolSchema find(@NotNull String method) {
    ToolSchema schema = (ToolSchema) METHODS.get(method);
    if (schema == null) {
      throw new IllegalStateException("unsupported_method");
    } else {
      return schema;
    }
  }
}
