/*
 * Product 9 is accepted but not decoded; decode only logs that it is not implemented.
 */
package avionics;

import logview.DebugLog;

public class UnsupportedProduct9 extends TimedMessage {

    public UnsupportedProduct9() {
        super(9);
    }

    @Override
    protected void decode(final byte[] data) {
    	DebugLog.append("Not implemented product 9");
    }

}
