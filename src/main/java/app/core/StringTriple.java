/*
 * Immutable holder of three strings, equal only to an instance of exactly this class whose fields
 * match under null-safe comparison.
 */
package app.core;

import java.util.Objects;

public final class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || StringTriple.class != o.getClass()) {
            return false;
        }
        StringTriple other = (StringTriple) o;
        return Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second) && Objects.equals(this.third, other.third);
    }

    @Override
    public final int hashCode() {
        // Combines hashes as (h1*31 + h2)*31 + h3, with a null second or third counting as 0;
        // first "a" with both others null gives 97*31*31 = 93217.
        int firstHash = this.first.hashCode() * 31;
        String secondValue = this.second;
        int combined = (firstHash + (secondValue != null ? secondValue.hashCode() : 0)) * 31;
        String thirdValue = this.third;
        return combined + (thirdValue != null ? thirdValue.hashCode() : 0);
    }
}
