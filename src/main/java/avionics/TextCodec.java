/*
 * Decodes packed six-bit characters and trims decoded text.
 */
package avionics;

public abstract class TextCodec {

    /**
     * Places the three bytes in the top 24 bits of an int and cuts them into four six-bit indexes
     * into DlacAlphabet.table, so every 3 bytes give 4 characters.
     */
    public static String decodeTriplet(byte b1, byte b2, byte b3) {
        int readByte = ((b1 & 0xFF) << 24) + ((b2 & 0xFF) << 16) + ((b3 & 0xFF) << 8);
        int[] table = DlacAlphabet.table;
        int v1 = ((readByte & 0xFC000000) >> 26) & 0x3F;
        int v2 = ((readByte & 0x03F00000) >> 20) & 0x3F;
        int v3 = ((readByte & 0x000FC000) >> 14) & 0x3F;
        int v4 = ((readByte & 0x00003F00) >> 8) & 0x3F;
        return String.format("%c%c%c%c", table[v1], table[v2], table[v3], table[v4]);
    }

    /** Remove invalid text */
    public static String cleanText(final String text) {
        if (text == null) return text;
        if (text.equals("")) return text;

        String finalText;
        // Keeps only the text before the first U+001E, then replaces each newline, tab and capital
        // letter run with a bare newline.
        String[] parts = text.split("\u001E");
        finalText = parts[0];

        finalText = finalText.replaceAll("\n\t[A-Z]{1}", "\n");
        return finalText;
    }

}
