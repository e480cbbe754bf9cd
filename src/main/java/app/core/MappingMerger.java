package app.core;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MappingMerger {
    public static final MappingMerger INSTANCE = new MappingMerger();

    public static final void mergeUniqueSingles(LinkedHashMap<String, String> result, HashSet<String> used, LinkedHashMap<String, ? extends List<String>> map1, LinkedHashMap<String, ? extends List<String>> map2) {
        for (Map.Entry<String, ? extends List<String>> entry : map1.entrySet()) {
            String key = entry.getKey();
            List<String> valList1 = entry.getValue();
            List<String> valList2 = map2.get(key);
            
            // Only non-empty keys present in both maps with exactly one value on each side.
            if (valList2 != null && !key.isEmpty() && valList1.size() == 1 && valList2.size() == 1) {
                String val1 = valList1.get(0);
                String val2 = valList2.get(0);
                
                // Uniqueness: skip if val1 is already a mapping key or val2 is already mapped.
                if (!result.containsKey(val1) && !used.contains(val2)) {
                    result.put(val1, val2);
                    used.add(val2);
                }
            }
        }
    }
}
