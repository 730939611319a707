package avionics;

/**
 * Factory that constructs {@link TimedProduct} objects from
 * the contents of byte arrays.
 */
public class MessageFactory {

	public TimedProduct create(byte[] buf) {
		return ProductFactory.decode(buf);
	}

}
