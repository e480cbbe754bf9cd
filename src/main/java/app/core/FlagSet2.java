/*
 * Holds an int of bit flags that can also carry a four-character code. The int constructor sets
 * type to 1, and toString then prints the four bytes of flags as characters.
 */
package app.core;

public abstract class FlagSet2 {

    // 1 when flags holds a four-character code, 0 otherwise
    public final int type;

    public int flags;

    public FlagSet2() {
        this.type = 0;
    }

    public static String fourCc(int i) {
        // Bytes are taken from most to least significant, so 0x41424344 yields "ABCD".
        return "" + ((char) ((i >> 24) & 255)) + ((char) ((i >> 16) & 255)) + ((char) ((i >> 8) & 255)) + ((char) (i & 255));
    }

    public void addFlags(int i) {
        this.flags = i | this.flags;
    }

    public boolean hasFlags(int i) {
        // True only when every bit of i is set. For example, flags 0b0110 with i 0b0010 gives
        // true, and with i 0b0011 false; an i of 0 always gives true.
        return (this.flags & i) == i;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                return fourCc(this.flags);
            default:
                return super.toString();
        }
    }

    public FlagSet2(int i) {
        this.type = 1;
        this.flags = i;
    }
}
