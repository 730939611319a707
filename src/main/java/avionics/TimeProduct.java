/*
 * Decodes product 0: status flags from byte 0, then a seconds-of-day count that is split into
 * hours, minutes and rounded seconds.
 */
package avionics;

import logview.DebugLog;

public class TimeProduct extends TimedProduct {

    public Boolean flagHigh;
    public Boolean batteryLow;
    public Boolean flagLow;
    int hours;
    int minutes;
    int seconds;

    public TimeProduct() {
        super(0);
    }

    @Override
    public void parse(byte[] data) {
        long payload = data[0] & 0xFFL;
        flagHigh = (payload & 0x80) != 0;
        batteryLow = (payload & 0x40) != 0;
        flagLow = (payload & 0x01) != 0;
        payload = data[1] & 0xFF;
        // A 17-bit seconds count: the top bit of byte 1 is bit 16, byte 3 the middle byte and byte
        // 2 the low byte. Example: top bit set with 0x00, 0x10 gives 65552 s, which is 18:12:32.
        payload = (payload & 0x80) << 9 | (data[2] & 0xFF) | (data[3] & 0xFF) << 8;

        double calculatedTime = payload / 3600.00F;

        hours = (int) Math.floor(calculatedTime);
        calculatedTime = (calculatedTime - hours) * 60.00;
        minutes = (int) Math.floor(calculatedTime);
        calculatedTime = (calculatedTime - minutes) * 60.00;
        seconds = (int) Math.round(calculatedTime);

        // Rounding can yield 60 seconds, which carries into minutes; a resulting 60 minutes
        // carries into hours.
        if (this.seconds == 60) {
            seconds = 0;
            minutes++;
        }

        if (this.minutes == 60) {
            minutes = 0;
            hours++;
        }

        DebugLog.append(" mHour " + hours + " mMinute " + minutes + " mSecond " + seconds + " isBatteryLow " + batteryLow);

    }

}
