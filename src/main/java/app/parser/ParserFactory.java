/*
 * Factory that builds one ResultParser for each namespace string.
 */
package app.parser;

public interface ParserFactory {
    ResultParser createParser(String namespace);
}
