/*
 * Stand-in for Hawk 1.x's LogLevel: whether Hawk logs its work (FULL) or not (NONE).
 */
package com.orhanobut.hawk;

public enum LogLevel {
    NONE, FULL
}
