/*
 * Collects raw serial bytes and cuts them into sentences that start at '$'. append copies new
 * bytes after the existing ones and rebuilds the list of '$' offsets. next pops those offsets to
 * drop any leading fragment, then returns the bytes from one '$' up to the next '$'. Extraction
 * copies the remaining bytes into the spare array and swaps the two arrays, so both keep their
 * fixed capacity.
 */
package nmea;

import java.util.LinkedList;

public class SentenceBuffer {
	
	int capacity;
	/**
	 * Integer offsets of each '$' in buffer, in ascending order; rebuilt from scratch after every
	 * change to buffer.
	 */
	LinkedList markers;
	int count;
	byte buffer[];
	byte spare[];
	
	public SentenceBuffer(int capacity) {
		this.capacity = capacity;
		markers  = new LinkedList();
		count = 0;
		buffer = new byte[capacity];  //parser buffer
		spare = new byte[capacity];   //spare extract buffer
	}

	//--------------------------------------------------------------------------
	private void indexMarkers() {
		markers.clear();
		for (int i=0;i<count;i++) {
			if (buffer[i] == '$') {
				markers.add(i);
			}
		}
	}

	//--------------------------------------------------------------------------
	private void reset() {
		count = 0;
		markers.clear();
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Remove the first len bytes from the buffer, compacting it and re-indexing the markers.
	 * We use a spare buffer to save re-allocation so that when the buffer is at steady capacity
	 * only the extracted packet is allocated.
	 * @param len number of bytes to remove
	 * @return the removed bytes
	 */
	private byte[] extract(int len) {
		// Example: count 20, len 5 returns bytes 0..4; bytes 5..19 move to spare[0..14], the
		// arrays swap and count becomes 15.
		byte[] pack = new byte[len];
		System.arraycopy(buffer, 0, pack, 0, len);

		//compress
		count = count - len;
		System.arraycopy(buffer, len, spare, 0, count);

		//complete extraction phase
		byte[] temp = buffer;
		buffer = spare;
		spare = temp;
		indexMarkers();
		
		return pack;
	}

	//--------------------------------------------------------------------------
	private int popMarker() {
		if (markers.isEmpty()) return -1;
		return (Integer)markers.remove();
	}
	
	//--------------------------------------------------------------------------
	/**
	 * return the next nmea sentence in the buffer
	 * @return the sentence bytes, or null if no complete sentence is available
	 */
	public byte[] next() {
		int start = popMarker();
		if (start < 0) {
			// With no '$' left, the stored bytes can never start a sentence, so they are all
			// discarded.
			reset();
			return null;
		}
		
		//grab first sentence
		if (start > 0) {  // remove fragment
			// Example: markers [2,10]; dropping 2 leading bytes re-indexes them to [0,8], so the
			// next pop gives 0.
			extract(start);
			start = popMarker();
		}
		
		// A sentence is only complete once the following '$' has arrived, so the newest sentence
		// stays buffered.
		int end = popMarker();
		if (end < 0) return null;  //no extractable fragment available
		
		return extract(end-start);  //extract the packet
	}
	
	/**
	 * append the input buffer to the local buffer
	 * @param buf input bytes
	 * @param len number of bytes to append
	 */
	public void append(byte buf[], int len) {
		// Because of >=, the buffer never fills completely; a chunk that would reach capacity
		// discards both the stored bytes and the new ones.
		if (count+len >= buffer.length) {  //buffer would overflow, clear it
			reset();
			return;
		}
		
		System.arraycopy(buf, 0, buffer, count, len);
		count += len;
		indexMarkers();
	}
}
