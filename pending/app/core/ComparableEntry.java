/*
 * Map entry that sorts by key alone but compares equal and hashes by both key and value, following
 * the Map.Entry contract. Changes to the value go through setValue, which first asks the owning
 * EntryOwner to confirm it is mutable.
 */
package app.core;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable
{
    public final Comparable        key;
    public final EntryOwner        owner;
    public Object                  value;

    public ComparableEntry(EntryOwner owner, Comparable key, Object value)
    {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int compareTo(Object object)
    {
        // Casts the argument, so comparing with a non-ComparableEntry throws ClassCastException,
        // and a null key throws NullPointerException.
        return this.key.compareTo(((ComparableEntry)object).key);
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object == this)
            return true;
        else if (object instanceof Map.Entry) {
            Map.Entry other = (Map.Entry)object;
            Object otherKey = other.getKey();
            return (this.key == null ? otherKey == null : this.key.equals(otherKey))
                && (this.value == null ? other.getValue() == null : this.value.equals(other.getValue()));
        }
        else
            return false;
    }

    @Override
    public final Object getKey()
    {
        return this.key;
    }

    @Override
    public final Object getValue()
    {
        return this.value;
    }

    @Override
    public final int hashCode()
    {
        // XOR of key and value hashes, with null counting as 0.
        return (this.key == null ? 0 : this.key.hashCode())
            ^  (this.value == null ? 0 : this.value.hashCode());
    }

    @Override
    public final Object setValue(Object object)
    {
        // checkMutable runs before the assignment, so the value changes only once that call
        // returns.
        this.owner.checkMutable();
        final Object old = this.value;
        this.value = object;
        return old;
    }

    @Override
    public final String toString()
    {
        String keyText = String.valueOf(this.key);
        String valueText = String.valueOf(this.value);
        // The capacity is exact: key "a" and value "bc" give 1 + 1 + 2 = 4 chars, "a=bc".
        return CoreUtils.appendThree(new StringBuilder(keyText.length() + 1 + valueText.length()), keyText, "=", valueText);
    }
}
