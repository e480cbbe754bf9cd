/*
 * Holds one FirstPart and one SecondPart in public final fields that the constructor sets once.
 */
package app.core;

public final class ConfigPair2 {
    public final FirstPart first;
    public final SecondPart second;

    public ConfigPair2(FirstPart first, SecondPart second) {
        this.first = first;
        this.second = second;
    }
}
