/*
 * Product 63 creates a new RasterData on every decode and forwards count, values and entries to
 * it, so decode must run before those getters, since decoder starts null. The enabled flag starts
 * false and is only stored and returned.
 */
package avionics;

import java.util.LinkedList;

/**
 * Product 63
 */
public class RasterProduct extends TimedMessage {

    private RasterData decoder;
    private boolean enabled;

    public RasterProduct() {
        super(63);
        this.setEnabled(false);
    }

    @Override
    protected void decode(byte[] data) {
        decoder = new RasterData();
        decoder.decode(data);
    }

    public int getCount() {
        return decoder.getCount();
    }

    public int[] getValues() {
        return decoder.getValues();
    }

    public LinkedList getEntries() {
        return decoder.getEntries();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


}
