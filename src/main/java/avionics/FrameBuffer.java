package avionics;

import java.util.LinkedList;

/**
 * A FrameBuffer is used to reassemble messages from ADS-B chunks.
 * It implements functions to reconstruct uplink frames received 
 * in chunks. FrameBuffer is NOT thread safe.
 */
public class FrameBuffer {

    int capacity, length;
    LinkedList frameMarkers;
    byte[] buffer;
    // second buffer makes it possible to extract frames from buffer
    byte[] spareBuffer;

    public FrameBuffer(int capacity) {
        this.capacity = capacity;
        frameMarkers = new LinkedList();
        length = 0;
        buffer = new byte[capacity];
        spareBuffer = new byte[capacity];
    }

    private void findFrameMarkers() {
        frameMarkers.clear();
        if (length <= 0)
            return;
        int i = 0;
        if (buffer[0] != 0x7e) {
            // skip data before the first marker and the marker itself
            while(i < length && buffer[i] != 0x7e) i++;
            i++;
        }
        while(i < length) {
            if (buffer[i] == 0x7e)
                frameMarkers.add(i);
            i++;
        }
    }

    private void reset() {
        length = 0;
        frameMarkers.clear();
    }

    private byte[] extractFrame(int frameLength) {
        byte[] frame = new byte[frameLength];
        // copy frame out of buffer
        System.arraycopy(buffer, 0, frame, 0, frameLength);
        // remove frame from buffer
        length -= frameLength;
        System.arraycopy(buffer, frameLength, spareBuffer, 0, length);
        byte[] tmp = buffer;
        buffer = spareBuffer;
        spareBuffer = tmp;
        findFrameMarkers();
        return frame;
    }

    private int popMarker() {
        if (frameMarkers.isEmpty())
            return -1;
        return (Integer) frameMarkers.remove();
    }

    /** Extract complete frame from buffer, return null if no marker.  */
    public byte[] nextFrame() {
        int start = popMarker();
        if (start < 0) { // reset if no frame marker
            reset();
            return null;
        }
        if (start > 0) {
            extractFrame(start);
            start = popMarker();
        }
        int end = popMarker();
        if (end < 0) {
            return null;
        }
        return extractFrame(end - start + 1);
    }

    public void append(byte[] payload, int length) {
        if (this.length + length >= buffer.length) {
            // Buffer full, reassembly lost, reset
            reset();
            return;
        }
        System.arraycopy(payload, 0, buffer, this.length, length);
        this.length += length;
        findFrameMarkers();
    }

}
