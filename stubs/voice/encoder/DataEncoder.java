package voice.encoder;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the sound-wave library's encoder: turns data into the symbol string the player
 * sends as tones. Each byte becomes two hex symbols (0-9, a-f), one tone each.
 */
public class DataEncoder {

    public static String encodeString(String text) {
        byte[] b = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        return encodeStringEx(b, b.length);
    }

    public static String encodeStringEx(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len && i < data.length; i++) sb.append(String.format("%02x", data[i] & 0xff));
        return sb.toString();
    }
}
