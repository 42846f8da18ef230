/*
 * Stand-in for the Xiaomi game-center SDK's OnLoginProcessListener: told how a sign-in ended, with
 * the account on success.
 */
package com.xiaomi.gamecenter.appjoint;

import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
