/*
 * Receives character ranges, is checked with isValid and is finished with flush, which may throw.
 */
package app.parser;

public interface CharSink {
    boolean isValid();

    void flush() throws ParseException2;

    void write(char[] data, int start, int length);
}
