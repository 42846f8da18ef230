/*
 * Session that opens a ValueHandler and writes attributes by id and text.
 */
package app.parser;

public interface ParserSession {
    ValueHandler openHandler() throws ParseException2;

    void writeAttribute(String id, String text, ElementAttributes attr) throws ParseException2;
    
}
