package com.example.cfisi.util;

import java.io.InputStream;

public class Util {
    /**
     * Loads a file from the classpath using this class's class loader.
     *
     * @param fileName the resource name
     * @return the resource stream, or null if it is not found
     */
    public InputStream getStream(final String fileName) {
        final InputStream res = getClass().getClassLoader().getResourceAsStream(fileName);
        // The stream prints as null when the resource is missing, so a missing key shows in the
        // output.
        System.out.println("stream = " + res + " file name = " + fileName);
        System.out.flush();

        return res;
    }
}
