package avionics;

import java.util.Calendar;

/**
 * A decoded message with a time stamp.
 */
public abstract class TimedMessage {

	private int messageType;

	private Calendar calendar;

	protected abstract void decode(byte[] b);
	
	/**
	 * Constructs a message of the given type. The payload is
	 * decoded by the subclass.
	 */
	public TimedMessage(int type) {
		this.messageType = type;
	}

	/**
	 * Retrieve date and time set by setTimestamp.
	 */
	public Calendar getCalendar() { return calendar; }

	/** Set timestamp of message; negative values take the current date and time. */
	public void setTimestamp(int month, int day, int hour, int min, int sec) {
		calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		month = month < 0 ? calendar.get(Calendar.MONTH) : month - 1;
		if (day < 0) day = calendar.get(Calendar.DAY_OF_MONTH);
		if (hour < 0) hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (min < 0) min = calendar.get(Calendar.MINUTE);
		if (sec < 0) sec = calendar.get(Calendar.SECOND);
		calendar.set(year, month, day, hour, min, sec);
	}
	
}
