package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list of server addresses typed in one field: separated by commas, semicolons or white
 * space, empty parts dropped.
 */
public final class AddressParser {
    private AddressParser() {
    }

    public static List split(String text) {
        ArrayList parts = new ArrayList();
        for (String part : text.split("[\\s,;]+")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }
}
