package avionics;

/**
 * Factory that constructs {@link Message} objects from
 * the contents of byte arrays.
 */
public class MessageFactory {

	public Message create(byte[] buf) {
		return ProductFactory.decode(buf);
	}

}
