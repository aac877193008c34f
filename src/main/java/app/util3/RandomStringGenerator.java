/*
 * Produces random strings by filling a fixed-length buffer with symbols drawn uniformly by
 * SecureRandom. The constructors chain down to the full one, and the defaults give 21 characters
 * from the 62-character ALPHANUMERIC set.
 */
package app.util3;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Objects;

public class RandomStringGenerator {
    public static final String LOWER_CASE_LETTERS = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ").toLowerCase(Locale.ENGLISH);
    public static final String ALPHANUMERIC = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ") + LOWER_CASE_LETTERS + "0123456789";
    private final SecureRandom random;
    private final char[] symbols;
    /**
     * One buffer is shared by all generate calls on an instance. new String copies it, so a
     * returned string does not change on later calls.
     */
    private final char[] buffer;

    public RandomStringGenerator(int length, SecureRandom random, String symbols) {
        // Length must be at least 1 and the symbol set must have at least 2 characters. A null
        // symbols string throws a NullPointerException on this length check.
        if (length < 1) throw new IllegalArgumentException();
        if (symbols.length() < 2) throw new IllegalArgumentException();
        this.random = Objects.requireNonNull(random);
        this.symbols = symbols.toCharArray();
        this.buffer = new char[length];
    }

    public RandomStringGenerator(int length, SecureRandom random) {
        this(length, random, ALPHANUMERIC);
    }

    public RandomStringGenerator(int length) {
        this(length, new SecureRandom());
    }

    public RandomStringGenerator() {
        this(21);
    }

    public String generate() {
        for (int idx = 0; idx < buffer.length; ++idx)
            buffer[idx] = symbols[random.nextInt(symbols.length)];
        return new String(buffer);
    }
}
