package avionics;

/**
 * A GDL90 receiver message: the TimedProduct of a report whose
 * payload the subclass decodes.
 */
public abstract class Message extends TimedProduct {

	public Message(int type) {
		super(type);
	}

	protected abstract void decode(byte[] payload);

	@Override
	protected void parse(final byte[] data) {
		decode(data);
	}

}
