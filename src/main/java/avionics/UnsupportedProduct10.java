/*
 * Product 10 is accepted but not decoded; decode only logs that it is not implemented.
 */
package avionics;

import logview.DebugLog;

public class UnsupportedProduct10 extends TimedMessage {

    public UnsupportedProduct10() {
        super(10);

    }

    @Override
    protected void decode(final byte[] data) {
    	DebugLog.append("Not implemented product 10");
    }

}
