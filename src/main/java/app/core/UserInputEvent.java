/*
 * Singleton marker for user input: every instance equals every other, shares one fixed hash and
 * prints as Input.
 */
package app.core;

public final class UserInputEvent implements Marker10 {
    public static final UserInputEvent INSTANCE = new UserInputEvent();

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInputEvent)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return -1510164796;
    }

    public String toString() {
        return "Input";
    }

}
