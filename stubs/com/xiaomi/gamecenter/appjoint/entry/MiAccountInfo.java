/*
 * Stand-in for the Xiaomi game-center SDK's entry.MiAccountInfo: a signed-in Mi account. The
 * stand-in sign-in never succeeds, so none is ever handed out.
 */
package com.xiaomi.gamecenter.appjoint.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
