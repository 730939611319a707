/*
 * Turns one raw frame into a TimedProduct. It drops the first and last byte, undoes 0x7D escaping
 * and checks the trailing two-byte CRC. It then creates the product class chosen by the first byte
 * and calls its parse with the bytes between that type byte and the CRC. It returns null for short
 * input, a failed CRC or an unknown type.
 */
package avionics;

import logview.DebugLog;

public abstract class ProductFactory {

    public static TimedProduct decode(final byte[] rawPayload) {
        if (rawPayload.length < 5) return null;

        // skip over first and last byte
        byte[] framedPayload = new byte[rawPayload.length - 2];
        System.arraycopy(rawPayload, 1, framedPayload, 0, framedPayload.length);
        byte[] payload = unframe(framedPayload);

        if (payload == null) return null;

        int type = payload[0] & 0xFF;
        // Drops the type byte and the two CRC bytes. Example: a 23-byte unframed payload yields 20
        // data bytes.
        byte[] data = new byte[payload.length - 3];
        System.arraycopy(payload, 1, data, 0, payload.length - 3);

        TimedProduct product = null;
        switch (type) {
            case 0:
                product = new TimeProduct();
                break;
            case 30:
                product = new BasicTrafficReport();
                break;    
            case 76:
                product = new SensorReport();
                break;
            case 122:
                product = new BatteryReport();
                break;
            case 20:
            	product = new TrafficReport();
                break;
            case 31:
                product = new LongTrafficReport();
                break;
            case 7:
            	product = new UplinkReport();
                break;
            case 10:
            	product = new PositionReport();
                break;
            case 11:
            	product = new GeometricAltitudeReport();
                break;
            default:
            	break;
        }

        if (product != null) {
            product.parse(data);
        }

        return product;
    }

    /**
     * A 0x7D byte means the next byte was XORed with 0x20; for example, 7D 5E decodes to 7E. A
     * trailing lone 0x7D is dropped. j counts the decoded bytes, so the result can be shorter than
     * the input.
     */
    private static byte[] unframe(final byte[] framedPayload) {
        int payloadLength = framedPayload.length;
        byte[] payloadWithoutFraming = new byte[payloadLength];

        int i = 0, j = 0;

        while (i < payloadLength) {
            byte data = framedPayload[i];

            if (data == 0x7D) {
                i++;
                if (i >= payloadLength) break; // bail

                data = framedPayload[i];
                data = ((byte) (data ^ 0x20));
            }
            payloadWithoutFraming[j++] = data;
            i++;
        }
        if (j < 2) return null; // must have two bytes for CRC

        // check CRC here
        int msb = payloadWithoutFraming[j-1] & 0xFF;
        int lsb = payloadWithoutFraming[j-2] & 0xFF;
        int crc = (msb << 8) + lsb;

        if (!CrcChecker.isValid(payloadWithoutFraming, j - 2, crc)) {
            DebugLog.append("CRC failed");
            return null;
        }

        // The result is trimmed to the j decoded bytes and still ends with the two CRC bytes.
        byte[] temp = new byte[j];
        System.arraycopy(payloadWithoutFraming,0, temp, 0, j);
        return temp;
    }

}
