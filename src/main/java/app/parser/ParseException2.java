/*
 * Checked parser exception that carries an integer code alongside its message; the shorter
 * constructors pass -1, the same value as NO_CODE.
 */
package app.parser;

public class ParseException2 extends Exception {
   
    private final int errorCode;
   
    public static final int NO_CODE = -1;

    public ParseException2() {
        this(-1, null);
    }

    public ParseException2(String msg) {
        this(-1, msg);
    }

    public ParseException2(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * For example, new ParseException2("bad").getErrorCode() returns -1.
     */
    public int getErrorCode() {
        return this.errorCode;
    }
}
