/*
 * Remaining trial uses for a non-member. The count is the one the backend last reported for the
 * signed-in user (kept in UserManager); a user who is not signed in has none. Nothing here raises
 * it: uses are counted by the backend and arrive with the next user sync.
 */
package com.xh.media.manager;

import com.xh.xzsq.db.UserManager;

public class TrialManager {
    private static TrialManager instance;

    private TrialManager() {
    }

    public static synchronized TrialManager getInstance() {
        if (instance == null) {
            instance = new TrialManager();
        }
        return instance;
    }

    public int getRemainingCount() {
        UserManager user = UserManager.getInstance();
        if (!user.isLogin()) {
            return 0;
        }
        return Math.max(0, user.remainCount);
    }

    public int getRemainCount() {
        return getRemainingCount();
    }

    public int getRemainingTimes() {
        return getRemainingCount();
    }

    public int getRemain() {
        return getRemainingCount();
    }
}
