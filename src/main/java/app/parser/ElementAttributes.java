/*
 * Read-only view of an element's base URI, namespaces and keyed attributes.
 */
package app.parser;

public interface ElementAttributes {

    String getBaseUri();

    boolean hasNamespace(String ns);

    String getAttribute(String key);

    boolean hasAttribute(String key);
}
