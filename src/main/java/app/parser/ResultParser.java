/*
 * Looks up sessions or value handlers by name and throws ParseException2 on failure.
 */
package app.parser;

public interface ResultParser {
    ParserSession parseState(String name) throws ParseException2;

    ValueHandler parseConfig(String name) throws ParseException2;
}
