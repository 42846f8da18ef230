/*
 * Stand-in for the Xiaomi game-center SDK's OnPayProcessListener: told how a payment ended.
 */
package com.xiaomi.gamecenter.appjoint;

public interface OnPayProcessListener {
    void finishPayProcess(int code, String message);
}
