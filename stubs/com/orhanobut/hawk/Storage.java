/*
 * Stand-in for Hawk 1.x's Storage: where Hawk keeps its encoded values, by key.
 */
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean contains(String key);
}
