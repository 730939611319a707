/*
 * Decodes product 413 as six-bit text, four characters per three bytes, ignoring up to two
 * trailing bytes. The cleaned text is then split on spaces into at most three parts. The getters
 * return "" when the text was empty or a part is missing.
 */
package avionics;

import logview.DebugLog;

public class TextProduct extends TimedMessage {

    String text;
    String[] parts;


	public TextProduct() {
		super(413);
	}

	@Override
	protected void decode(final byte[] data) {
        int count = data.length;
        text = "";
        parts = null;
        for (int i = 0; i <= count - 3; i += 3) {
            this.text += TextCodec.decodeTriplet(data[i], data[i + 1], data[i + 2]);
        }
        //clean the text
        this.text = TextCodec.cleanText(this.text);
        if (!this.text.equals("")) {
            // The limit of 3 keeps the rest of the text, spaces included, in the third part.
            // Example: "A B C D" gives "A", "B", "C D".
            parts = this.text.split(" ", 3);
            DebugLog.append(this.text);
        }
		
	}

    public String getFirstPart() {
        if (parts == null) return "";
        if (parts.length < 1) return "";
        return parts[0];
    }

    public String getSecondPart() {
        if (parts == null) return "";
        if (parts.length < 2) return "";
        return parts[1];
    }


    public String getThirdPart() {
        if (parts == null) return "";
        if (parts.length < 3) return "";
        return parts[2];
    }
	

}
