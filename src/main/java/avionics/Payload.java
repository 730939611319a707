/*
 * Holds its own copy of length bytes of buffer starting at offset; type is accepted but not
 * stored.
 */
package avionics;

public class Payload {

    byte[] data;

    public Payload(final int type, final byte[] buffer, final int offset, final int length) {
        data = new byte[length];
        System.arraycopy(buffer, offset, data, 0, length);
    }

}
