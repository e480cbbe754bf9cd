/*
 * Holds the RC4 keystream state and its key schedule: setKey resets both indices and rebuilds the
 * 256-byte permutation from the key.
 */
package app.core;

public final class Rc4Cipher implements StreamCipher {

    /** The current state. */
    public byte[] state;

    public int x;

    /**
     * The cursor over the state.
     */
    public int cursor;

    public byte[] key;

    public final void setKey(byte[] key) {
        this.key = key;
        this.x = 0;
        this.cursor = 0;
        if (this.state == null) {
            this.state = new byte[256];
        }
        for (int position = 0; position < 256; position++) {
            this.state[position] = (byte) position;
        }
        int cp = 0;
        int cipv = 0;
        int codpnt = 0;
        while (cp < 256) {
            // The key must have at least one byte, as key[0] is read before any wrap; cipv then
            // cycles through the key, for example 0, 1, 2, 0, ... for a three-byte key.
            int ck = key[cipv] & 0xFF;
            int lis = this.state[cp] & 0xFF;
            cipv++;
            codpnt = ((lis + ck) + codpnt) & 255;
            byte[] state = this.state;
            byte tmp = state[cp];
            state[cp] = state[codpnt];
            state[codpnt] = tmp;
            cipv %= key.length;
            cp++;
        }
    }
}
