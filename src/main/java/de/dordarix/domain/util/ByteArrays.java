package de.dordarix.domain.util;

/**
 * Helpers for byte arrays.
 */
public final class ByteArrays {
    private ByteArrays() {
    }

    /**
     * Returns a reversed copy; the given array is left as it is.
     */
    public static byte[] reverse(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[bytes.length - 1 - i];
        }
        return result;
    }
}
