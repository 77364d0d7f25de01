package com.valretix.commom.security;

/**
 * Stands where the decoder of the encoded channel config would be. This project does not decode
 * that config: {@link #decode} always refuses, and only the plain-JSON channel config is read.
 */
public class Des {

    /**
     * @throws UnsupportedOperationException always: the encoded channel config is not supported
     */
    public static String decode(String key, String data) {
        throw new UnsupportedOperationException("The encoded channel config is not supported; use a plain JSON config.");
    }
}
