/*
 * Answers whether the signed-in user is a member. The answer comes only from the user's data as
 * the backend reported it (UserManager), never from anything set on the device. setStatus sets the
 * status the member screens display and asks the backend again for the user's data, whose answer
 * replaces it; checkVip sends a non-member to the membership page. The charge list and the work being exported
 * by a non-member are kept for the screens that hand them in.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.content.Context;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VipManager {
    private static VipManager instance;
    private Context context;
    private List<ChargeInfo> charges = new ArrayList<>();
    private TTSData ttsData;

    private VipManager(Context context) {
        this.context = context;
    }

    public static synchronized VipManager getInstance() {
        return getInstance(BaseApplication.getInstance());
    }

    /**
     * The latest non-null context replaces the stored one, so dialogs and page starts use the
     * screen that asked last.
     */
    public static synchronized VipManager getInstance(Context context) {
        if (instance == null) {
            instance = new VipManager(context);
        } else if (context != null) {
            instance.context = context;
        }
        return instance;
    }

    public boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    /**
     * A member whose account type the backend reports as "svip".
     */
    public boolean isSvip() {
        return isVip() && "svip".equalsIgnoreCase(UserManager.getInstance().userType);
    }

    /**
     * Non-members are sent to the membership page.
     */
    public void checkVip() {
        if (!isVip()) {
            Utils.goVipCenter(context, 0);
        }
    }

    /**
     * Sets the displayed status and, for a signed-in user, reloads the user's data from the
     * backend, whose answer replaces it.
     */
    public void setStatus(String status) {
        CommonSetting.instance().setVipStatus(status);
        if (UserManager.getInstance().isLogin() && context instanceof Activity) {
            UpdateManager.getInstance().syncUserData((Activity) context);
        }
    }

    public void saveCharges(List<ChargeInfo> chargeInfos) {
        charges = chargeInfos == null ? new ArrayList<>() : new ArrayList<>(chargeInfos);
    }

    public void setTtsData(TTSData data) {
        this.ttsData = data;
    }
}
