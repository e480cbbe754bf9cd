/*
 * Owns one HashMap that is empty at construction; kind 1 and every other kind build the same empty
 * map.
 */
package app.core;

import java.util.HashMap;

public final class MapHolder {

    public final HashMap map;

    public MapHolder(int kind) {
                switch(kind) {
                case 1:
                map = new HashMap();
                    return;
                default:
                map = new HashMap();
                    return;
                }

            }
}
