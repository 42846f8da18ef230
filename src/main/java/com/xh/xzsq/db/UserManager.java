/*
 * The signed-in user: id, session token, profile fields and the state the backend reports for the
 * account (VIP status and end time, remaining trial uses, purchased item ids, ban message). The
 * whole record is kept in SPUtils as JSON, so load() restores it at start and save() persists it
 * after a change. saveUserInfo(String) takes the user object the backend returns on login or on
 * a sync and is the only place backend VIP and trial data enter the app: the VIP status, its end
 * time and the remaining trial count are kept here (isVip, TrialManager), and status and end time
 * are also copied to CommonSetting, where the member screens read them for display. A user counts
 * as logged in while both the id and the token are set; logging out clears the token.
 */
package com.xh.xzsq.db;

import android.text.TextUtils;

import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserManager {
    private static final String KEY_USER = "user_info";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_SID = "user_sid";

    /**
     * Reason passed to AccountManager.launchLogin when the backend ends the session.
     */
    public static final String LOGIN_REASON = "登录已过期，请重新登录";

    /**
     * Static because several callers read them before or without an instance (UserManager.userId).
     */
    public static String userId = "";
    public static String sid = "";

    private static UserManager instance;

    public String token = "";
    public String account = "";
    public String userName = "";
    public String nickName = "";
    public String realName = "";
    public String userType = "";
    public int loginType = 2;
    public String loginSource = "";
    public String loginInfo = "";
    public String loginDeviceId = "";
    public String savedDeviceId = "";
    public String phone = "";
    public String mobile = "";
    public String email = "";
    public String openId = "";
    public String unionId = "";
    public String userIcon = "";
    public String headImg = "";
    public String avatar = "";
    public String avatarUrl = "";
    public String gender = "";
    public String signature = "";
    public String bio = "";
    public String location = "";
    public String city = "";
    public String province = "";
    public List tags = new ArrayList();
    public int points;
    public String banMessage = "";
    /**
     * Ids of the items the backend lists as bought by this user.
     */
    public List<String> userIds = new ArrayList<>();
    /**
     * Remaining trial uses as the backend last reported them; nothing on the device raises it.
     */
    public int remainCount;
    /**
     * Membership as the backend last reported it: status "1" is a member.
     */
    private String vipStatus = "";
    private String vipEndTime = "";

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            load();
        }
        return instance;
    }

    /**
     * Rebuilds the shared instance from the stored record; a missing or unreadable record gives an
     * empty, logged-out user.
     */
    public static synchronized void load() {
        UserManager stored = GsonUtils.jsonToBean((String) SPUtils.get(KEY_USER, ""), UserManager.class);
        instance = stored != null ? stored : new UserManager();
        if (instance.tags == null) {
            instance.tags = new ArrayList();
        }
        if (instance.userIds == null) {
            instance.userIds = new ArrayList<>();
        }
        userId = (String) SPUtils.get(KEY_USER_ID, "");
        sid = (String) SPUtils.get(KEY_SID, "");
    }

    public void save() {
        SPUtils.put(KEY_USER, GsonUtils.beanToJson(this));
        SPUtils.put(KEY_USER_ID, userId == null ? "" : userId);
        SPUtils.put(KEY_SID, sid == null ? "" : sid);
    }

    /**
     * Persists the fields as they are now, e.g. after a phone number was bound.
     */
    public void saveUserInfo() {
        save();
    }

    /**
     * Takes the account object the backend sent (the "data" of the login reply 1161 or of the user
     * sync 1017: userid, sid, token, name, photo, telephone, usertype, vipstatus, vipendtime,
     * remaincount, purchased, banmessage) and persists it. The session token is the reply's token,
     * or its sid when it has none. Keys the reply leaves out keep their current values, and so does
     * the nickname the same user saved in UserInfoActivity, which the backend is never sent.
     */
    public void saveUserInfo(String userJson) {
        try {
            JSONObject user = new JSONObject(userJson);
            boolean sameUser = TextUtils.equals(user.optString("userid", userId), userId);
            userId = user.optString("userid", userId);
            sid = user.optString("sid", sid);
            token = user.optString("token", user.optString("sid", token));
            userName = user.optString("name", userName);
            if (!sameUser || TextUtils.isEmpty(nickName)) {
                nickName = user.optString("name", nickName);
            }
            avatar = user.optString("photo", avatar);
            userIcon = user.optString("photo", userIcon);
            mobile = user.optString("telephone", mobile);
            phone = user.optString("telephone", phone);
            userType = user.optString("usertype", userType);
            banMessage = user.optString("banmessage", banMessage);
            remainCount = user.optInt("remaincount", remainCount);
            JSONArray bought = user.optJSONArray("purchased");
            if (bought != null) {
                userIds = new ArrayList<>();
                for (int i = 0; i < bought.length(); i++) {
                    userIds.add(bought.optString(i));
                }
            }
            vipStatus = user.optString("vipstatus", vipStatus);
            vipEndTime = user.optString("vipendtime", vipEndTime);
            CommonSetting.instance().setVipStatus(vipStatus);
            CommonSetting.instance().setVipEndTime(vipEndTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        save();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token);
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * VIP only as the backend reported it for the signed-in user (status "1").
     */
    public boolean isVip() {
        return isLogin() && "1".equals(vipStatus);
    }

    public boolean isPurchased(String id) {
        return id != null && userIds.contains(id);
    }

    public boolean hasSavedDeviceId() {
        return !TextUtils.isEmpty(savedDeviceId);
    }
}
