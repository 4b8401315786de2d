package common.util.bits;

/**
 * Stand-in for the device SDK's bit helper: bit n (0 = lowest) of a value, as 0 or 1.
 */
public class BitUtils {

    public static int getBit(int value, int n) {
        return (value >> n) & 1;
    }
}
