/*
 * Copies the bytes after a header into a private buffer, then parseBlocks walks that buffer as a
 * chain of length-prefixed blocks. Each type-0 block's bytes go to PacketParser.parse, and the
 * resulting messages are collected in products. The constructor uses only rawData and
 * headerLength. When the data is no longer than the header, buffer and products stay null and
 * getProducts returns null.
 */
package avionics;

import java.util.LinkedList;
import logview.DebugLog;

public class FisBlockParser {

    private LinkedList products;
    private byte[] buffer;
    private int length;

    public FisBlockParser(final byte[] rawData, final int headerLength, final int applicationDataOffset, final int timeInstance,
                          final boolean applicationMessage, final float latitude, final float longitude) {
        // Zero or negative when the header covers all of rawData; the early return then leaves
        // buffer and products null.
        length = rawData.length - headerLength;
        if (length <= 0) {
            return;
        }
        products = new LinkedList();
        buffer = new byte[length];
        System.arraycopy(rawData, headerLength, buffer, 0, length);
    }

    public LinkedList getProducts() {
        return products;
    }

    public void parseBlocks() {
        int offset = 0;
        // With length <= 0 this loop never runs, so the null buffer is never touched; at least two
        // bytes must remain to read a block header.
        while (offset < length - 1) {
            // 9-bit block length followed by a 4-bit block type
            int len = (buffer[offset] & 0xFF) << 1;
            // Example: bytes 0x05, 0x80 give len = (5 << 1) + 1 = 11, so the next block starts 13
            // bytes later.
            len += (buffer[offset + 1] & 0x80) >> 7;
            if (len == 0) {
                return;
            }
            int type = buffer[offset + 1] & 0x0F;
            // Scanning stops at the first block that overruns the buffer or has a nonzero type;
            // blocks after it are never read.
            if ((offset + 2 + len <= length) && (type == 0)) {
                Payload payload = new Payload(type, buffer, offset + 2, len);
                try {
                    TimedMessage message = PacketParser.parse(payload.data);
                    products.add(message);
                } catch (ArrayIndexOutOfBoundsException ex) {
                    DebugLog.append("Error parsing FIS product, buffer overflow! Please report this issue (specify ADSB unit type)");
                }

            } else {
                break;
            }
            offset += len + 2;
        }
    }

}
