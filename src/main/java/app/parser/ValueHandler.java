/*
 * Contract for comparing, hashing and resolving values against element attributes; openSession
 * hands out the CharSink that receives text.
 */
package app.parser;

public interface ValueHandler {
   
    /**
     * Interface fields are implicitly static final ints, from 0 to 3.
     */
    int MODE_SECOND = 2;
    int MODE_THIRD = 3;
    int MODE_FIRST = 1;
    int MODE_NONE = 0;

    boolean isEqual(Object data, Object data2);

    Object resolve(String id, ElementAttributes attr);

    void applyAttribute(String attr, ElementAttributes attr2) throws ParseException2;

    int getDepth();

    int hashOf(Object key);

    boolean isClosed();

    boolean matches(String id, ElementAttributes attr);

    CharSink openSession(ElementAttributes attr);
}
