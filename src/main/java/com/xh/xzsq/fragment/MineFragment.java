/*
 * Shows the user's "mine" page. On view creation it binds the widgets, fills a fixed menu list and
 * calls updateUserView, which draws either the logged-in user's name, ID, avatar, ban label and
 * member status, or the logged-out placeholders. Login progress arrives as tagged RxBus events in
 * onRefresh, which become Handler messages delivered one second later, so dialog and view changes
 * run on the handler's thread. Taps on shortcut views all go through handleClick, which routes by
 * view id and sends non-VIPs to ChargeActivity. List taps go through openMenuItem, which routes by
 * item id. Background requests store the remaining video duration in a static field and report ban
 * status to AccountManager.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.mingyang.common.bean.BaseConfig;
import com.mingyang.common.ConfigHolder;
import com.snowplowanalytics.snowplow.Snowplow;
import com.xh.baseutils.glide.ImageLoader;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.widget.CircleImageView;
import com.xh.baseutils.widget.ListViewForScrollView;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AIDrawActivtity;
import com.xh.xzsq.activity.home.AIContinueActivity;
import com.xh.xzsq.activity.home.AICreateActivity;
import com.xh.xzsq.activity.home.OriginalActivity;
import com.xh.xzsq.activity.mine.AboutActivity;
import com.xh.xzsq.activity.mine.BillsActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.activity.mine.DurationRecordActivity;
import com.xh.xzsq.activity.mine.FeedBackActivity;
import com.xh.xzsq.activity.mine.FeedBackTypeActivity;
import com.xh.xzsq.activity.mine.SetActivity;
import com.xh.xzsq.activity.mine.UserInfoActivity;
import com.xh.xzsq.activity.mine.WeChatServiceActivity;
import com.xh.xzsq.adapter.TypeAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.media.manager.AccountManager;
import com.xh.media.manager.AdManager;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.manager.bean.BanInfo;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.BanRequest;
import com.xh.xzsq.network.bean.BanBean;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.CountdownTimerWrapper;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;
import com.xiaomi.gamecenter.appjoint.MiCommplatform;
import com.xiaomi.gamecenter.appjoint.OnLoginProcessListener;
import com.xiaomi.gamecenter.appjoint.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import contract.PageContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import callback.ApiCallback;

import log.DebugLog;

public class MineFragment extends Fragment implements PageContract, OnLoginProcessListener {

    private CircleImageView headImage; // 用户头像
    private TextView  nameText; //名字
    private TextView  idText; //ID
    private TextView  vipTimeText; //vip时间

    /**
     * Visible only while logged in; tapping it starts a ten-second lockout and a ban status check.
     */
    private TextView  refreshVipText; //刷新vip

    /**
     * Shown with the trial count in numberText for non-members, and hidden for members and
     * logged-out users.
     */
    private LinearLayout freeLayout; //免费次数
    private TextView  numberText; //剩余次数

    /**
     * Built once in setupMenu over menuItems, so the list order defines the positions passed to
     * openMenuItem.
     */
    TypeAdapter menuAdapter;

    private ListViewForScrollView typeListView; // 列表

    private TextView  banText; //封禁

    private View  chargeView; //充值

    private View aiWritingView;
    private View continuationView;
    private View originalView;
    private View aiDrawView;
    private View userInfoLayout;


    /**
     * Refreshed from CommonSetting on each updateUserView; an empty value or anything other than
     * "1" is treated as non-member.
     */
    String vipStatus;

    /**
     * Passed as extras to DurationRecordActivity when the duration menu entry is opened.
     */
    String  totalTime;
    String totalImg;
    String todayTime;
    String todayImg;

    /**
     * Set when the login dialog appears, and cleared only when a showing dialog is dismissed.
     */
    private boolean loginInProgress = false;
    /**
     * Created lazily on MSG_LOGINING and set back to null on dismissal, so the next login builds a
     * fresh dialog.
     */
    LoadingDialog loadingDialog ;

    /**
     * Created on the first refresh tap and reused afterwards, with a ten-second span and
     * one-second ticks.
     */
    CountdownTimerWrapper countdownTimer ;

    /**
     * Written from the response in loadRemainVideoDuration; being static, it outlives this
     * fragment instance.
     */
    public static int  remainVideoDuration;


    /**
     * Runs the deferred UI work queued by onRefresh; the no-argument Handler constructor binds it
     * to the looper of the thread that creates the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_REFRESH_USER_INFO:
                    // Makes sure the app directory exists before the profile is redrawn.
                    Utils.createDirectory();
                    updateUserView();
                    break;
                case MSG_LOGINING:
                    // Shows the login dialog, creating one only if none is held, and stops outside
                    // taps from closing it.
                    loginInProgress = true;
                    if (loadingDialog==null) {
                        loadingDialog = new LoadingDialog(getActivity(), "登录中...");
                        loadingDialog.setCanceledOnTouchOutside(false);
                    }
                    loadingDialog.showDialog();
                    break;
                case MSG_LOGIN_COMPLETE:
                    // Closes the dialog if it is showing, then redraws the profile even when no
                    // dialog was open.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loginInProgress = false;
                        loadingDialog = null;
                    }

                    updateUserView();
                    break;

                case MSG_HIDE_LOGINING:
                    // Same dismissal as MSG_LOGIN_COMPLETE, but the profile is not redrawn.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loginInProgress = false;
                        loadingDialog = null;
                    }
                    break;

                case MSG_CANCEL_WX_LOGIN:
                    // Dismisses the dialog and then shows a toast saying WeChat authorization
                    // failed.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loginInProgress = false;
                        loadingDialog = null;
                    }
                    ToastUtils.showToast(getActivity(), "微信授权失败");
                    break;
            }
        }

    };

    /**
     * Filled by initMenuItems; each entry's id, not its list position, picks the branch in
     * openMenuItem.
     */
    List<TextBean> menuItems = new ArrayList<>();
    String[] menuTitles = {  "会员充值", "消费记录", "智能客服", "关于", "设置", "举报"};
    String[] menuDescriptions = {   "会员专享高级特权", "查看我的消费", "帮你解决问题", "版本信息", "重置、清除缓存等", "反馈问题或建议"};



    /**
     * Message codes passed from onRefresh to uiHandler; the values only need to be distinct.
     */
    private static final int MSG_REFRESH_USER_INFO = 2;

    private static final int MSG_LOGINING = 4;
    private static final int MSG_LOGIN_COMPLETE = 5;
    private static final int MSG_HIDE_LOGINING = 6;
    private static final int MSG_CANCEL_WX_LOGIN = 7;



    //错误码处理
    @Override
    public void finishLoginProcess(int returnCode, @Nullable MiAccountInfo miAccountInfo) {
        // 根据返回码做相应处理。
        switch (returnCode) {
            // On -3007 the Mi account uid is stored under "xiaomi_uid" unless the host activity is
            // finishing; all other codes are only logged.
            case -3007:
                if (getActivity() != null && !getActivity().isFinishing()){
                    SPUtils.put("xiaomi_uid",miAccountInfo.getUid());
                }
                break;
            case -4002:
                DebugLog.error("参数错误");
                break;
            default:
                DebugLog.error("返回码:"+returnCode);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so no container is used when the root of fragment_mine is
        // inflated.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        bindViews(view);
        RxBus.get().register(this);
        // Must run after bindViews, because setupMenu uses typeListView and the widgets that
        // updateUserView writes to.
        setupMenu();
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        uiHandler.removeCallbacksAndMessages(null);
    }


    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(BusEvent refresh) {
        // Each known type schedules its handler message one second later, and unknown types are
        // ignored. For example, "userinfo" queues MSG_LOGIN_COMPLETE and then
        // MSG_REFRESH_USER_INFO with equal delays, so the dialog closes first and the profile is
        // drawn twice.
        String type = refresh.type;
        if (type.equals("userinfo")){
            uiHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
            uiHandler.sendEmptyMessageDelayed(MSG_REFRESH_USER_INFO, 1000);
        }else if (type.equals("logining")) {
            uiHandler.sendEmptyMessageDelayed(MSG_LOGINING, 1000);
        }else if (type.equals("login_complete")) {
            uiHandler.sendEmptyMessageDelayed(MSG_LOGIN_COMPLETE, 1000);
        }else if (type.equals("hide_logining")) {
            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOGINING, 1000);
        }else if (type.equals("cancle_wx_login")) {
            uiHandler.sendEmptyMessageDelayed(MSG_CANCEL_WX_LOGIN, 1000);
        }
    }


    /**
     * Reads the id of the tapped entry and starts the matching screen. Because of the order in
     * initMenuItems, position 3 holds id 3, the customer-service entry.
     */
    public void openMenuItem(int position) {
        Intent intent = new Intent();
        int mId=menuItems.get(position).id;
        switch (mId) {
            case 0: //我的时长
                intent.setClass(getActivity(), DurationRecordActivity.class);
                // 传递参数
                intent.putExtra("totalTime", totalTime);
                intent.putExtra("totalImg", totalImg);
                intent.putExtra("todayTime", todayTime);
                intent.putExtra("todayImg", todayImg);
                startActivity(intent);
                break;
            case 1: //会员充值
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
                break;
            case 2: //消费记录
                intent.setClass(getActivity(), BillsActivity.class);
                startActivity(intent);
                break;
            case 3: //联系客服
                // If the config enables customer service, Utils.goService handles the tap.
                // Otherwise logged-in users get WeChatServiceActivity and everyone else is sent to
                // login.
                if (ConfigManager.getInstance().isCustomerServiceEnabled()){
                    Utils.goService(0,requireActivity());
                }else {
                    if (UserManager.getInstance().isLoggedIn()) {
                        startActivity(new Intent(requireActivity(), WeChatServiceActivity.class));
                    } else {
                        Utils.goLogin(requireActivity());
                    }
                }
                break;
            case 4: //关于
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case 5: //设置
                intent.setClass(getActivity(), SetActivity.class);
                startActivity(intent);
                break;

            case 6: //投诉举报
                // Only logged-in users reach feedback; SVIP users get the type picker and all
                // others get the plain feedback screen.
                if (UserManager.getInstance().isLoggedIn()) {
                    if (VipManager.getInstance(getActivity()).isSvip()){
                        intent.setClass(getActivity(), FeedBackTypeActivity.class);
                    }else{
                        intent.setClass(getActivity(), FeedBackActivity.class);
                    }
                    startActivity(intent);
                }else{
                    ToastUtils.showToast(getActivity(), "请先登录");
                }
                break;
        }
    }

    /**
     * The order matters: menu items must exist before the adapter receives them, and the views
     * must be bound before updateUserView and the ban query run.
     */
    private void setupMenu() {
        initMenuItems();
        menuAdapter = new TypeAdapter(getActivity());
        menuAdapter.setItems(menuItems);
        typeListView.setAdapter(menuAdapter);
        updateUserView();
        checkBanStatus();
    }

    /**
     * Clears the list, then appends seven entries with ids 0 to 6 in list order, so position and
     * id match on every onCreateView call.
     */
    private void initMenuItems() {
        menuItems.clear();
        menuItems.add(new TextBean("我的时长", "点击查看时长", 0, R.mipmap.icon_mine_time));
        menuItems.add(new TextBean("会员充值", "会员专享高级特权", 1, R.mipmap.icon_mine_charge));
        menuItems.add(new TextBean("消费记录", "查看我的消费", 2, R.mipmap.icon_mine_consume));
        menuItems.add(new TextBean("联系客服", "帮你解决问题", 3, R.mipmap.icon_mine_kefu));
        menuItems.add(new TextBean("关于", "版本信息", 4, R.mipmap.icon_mine_about));
        menuItems.add(new TextBean("设置", "重置、清除缓存等", 5, R.mipmap.icon_mine_set));
        menuItems.add(new TextBean("投诉举报", "有问题，来这里反馈", 6, R.mipmap.icon_jubao));
    }

    private void updateUserView() {
        // Puts the current user id into the shared BaseConfig and sets that config, serialized to
        // JSON, as the Snowplow tracker's app id; any exception here is logged and the view update
        // still goes on.
        try {
            BaseConfig config = ConfigHolder.getInstance().getConfig();
            config.setUserid(UserManager.getInstance().userId);
            if (Snowplow.getTracker("appTracker")!=null) {
                Snowplow.getTracker("appTracker").setAppId(GsonUtils.beanToJson(ConfigHolder.getInstance().getConfig()));
            }else {
                DebugLog.debug("Snowplow.getTracker(AppConfig.APP_TRACKER) is null");
            }
        }catch (Exception e){
            DebugLog.error(e.getMessage());
        }
        // In the logged-in branch the method starts the duration request and an optional Mi login,
        // then fills in name, ID, ban label, avatar and member status.
        if (UserManager.getInstance().isLoggedIn()) {
            refreshVipText.setVisibility(View.VISIBLE);

            //加载剩余视频时长
            loadRemainVideoDuration();

            // Starts a Mi login, with this fragment as listener, only when the cached account type
            // is "xiaomi2" and the Mi platform has no login info yet; any exception is printed and
            // ignored.
            if ("xiaomi2".equals(AppConstants.CachedAccount) && MiCommplatform.getInstance().getLoginInfo() == null) {
                try {
                    String account = UserManager.getInstance().userId;
                    MiCommplatform.getInstance().miLogin(getActivity(), this, 0, "app", account);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The name falls back in this order: a nickname that is non-empty and not the text
            // "null", then userName, then account. If all three are empty, the previous text
            // stays.
            if (StringUtil.isNotEmpty(UserManager.getInstance().nickName)&&!UserManager.getInstance().nickName.equals("null")) {
                nameText.setText(UserManager.getInstance().nickName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().userName)) {
                nameText.setText(UserManager.getInstance().userName);
            } else if (StringUtil.isNotEmpty(UserManager.getInstance().account)) {
                nameText.setText(UserManager.getInstance().account);
            }
            idText.setVisibility(View.VISIBLE);
            idText.setText(String.format("ID：%s", UserManager.getInstance().userId));

            // Reads the ban info AccountManager holds for the user id. State "1" shows the ban
            // label and sets AppConstants.IsDevMode; any other state, or no info at all, hides the
            // label and clears the flag.
            if (AccountManager.getInstance().isBanCheckEnabled()){
                BanInfo banInfo= AccountManager.getInstance().getBanInfo(UserManager.getInstance().userId);
                if (banInfo!=null){
                    if (banInfo.state.equals("1")){ //封禁
                        AppConstants.IsDevMode=true;
                        banText.setVisibility(View.VISIBLE);
                    }else{
                        AppConstants.IsDevMode=false;
                        banText.setVisibility(View.GONE);
                    }
                }else {
                    AppConstants.IsDevMode=false;
                    banText.setVisibility(View.GONE);
                }
            }

            vipTimeText.setVisibility(View.VISIBLE);

            String headUrl= UserManager.getInstance().userIcon;
            // The avatar loads only for a non-empty URL that is not the text "null"; otherwise the
            // current image stays.
            if (headUrl != null && !headUrl.isEmpty() && !headUrl.equals("null")) {
                ImageLoader.with(getActivity())
                        .asBitmap()
                        .load(headUrl)
                        .into(headImage);
            }

            vipStatus = CommonSetting.instance().getVipStatus();

            // An empty status and any status other than "1" both give the same non-member view
            // with the trial count.
            if (StringUtil.isEmpty(vipStatus)) {
                vipTimeText.setText("开通会员尊享高级特权");
                freeLayout.setVisibility(View.VISIBLE);
                numberText.setText("剩余次数：" + TrialManager.getInstance().getRemainingTimes() + "次");
            } else {
                if (vipStatus.equals("1")) {
                    String endTime = CommonSetting.instance().getVipEndTime();
                    // The end time is used only if it is longer than nine characters, since its
                    // first ten are shown and its first four are parsed as the year. For example,
                    // a year 31 beyond the current one shows "终身会员", while exactly 30 beyond shows
                    // the ten-character prefix. A shorter end time leaves vipTimeText unchanged.
                    if (!StringUtil.isEmpty(endTime) && endTime.length() > 9) {
                        String serverYear = endTime.substring(0,4);
                        // The current year comes from formatting the current epoch seconds with
                        // "yyyy".
                        String currentYear =  TimeFormatter.format(System.currentTimeMillis()/1000+"","yyyy");
                        if (Integer.parseInt(serverYear)-Integer.parseInt(currentYear)>30){
                            vipTimeText.setText("终身会员" );
                        }else{
                            vipTimeText.setText("会员到期时间:" + endTime.substring(0, 10));
                        }

                    }
                    freeLayout.setVisibility(View.GONE);
                } else {
                    vipTimeText.setText("开通会员尊享高级特权");
                    freeLayout.setVisibility(View.VISIBLE);
                    numberText.setText("剩余次数：" + TrialManager.getInstance().getRemainingTimes() + "次");
                }
            }
        } else {
            // In the logged-out view the name is a placeholder and the avatar is gray; the ID,
            // member, ban, refresh and trial widgets are hidden.
            nameText.setText("请登录");
            idText.setVisibility(View.GONE);
            vipTimeText.setVisibility(View.GONE);
            banText.setVisibility(View.GONE);
            refreshVipText.setVisibility(View.GONE);
            headImage.setImageResource(R.mipmap.icon_head_gray);
            freeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Every id looked up here must exist in fragment_mine, because a missing view would make the
     * setOnClickListener calls below throw.
     */
    private void bindViews(View view) {
        headImage = view.findViewById(R.id.m_head_iv);
        nameText = view.findViewById(R.id.m_name_tv);
        idText = view.findViewById(R.id.m_userinfo_tv);
        vipTimeText = view.findViewById(R.id.m_viptime_tv);

        typeListView =  view.findViewById(R.id.m_type_lv);

        banText = view.findViewById(R.id.m_ban_tv);

        refreshVipText = view.findViewById(R.id.refresh_vip_tv);


        freeLayout = view.findViewById(R.id.m_free_ll);
        numberText = view.findViewById(R.id.m_number_tv);

        chargeView = view.findViewById(R.id.m_charge_iv);
        aiWritingView = view.findViewById(R.id.aiwritting);
        continuationView = view.findViewById(R.id.continuation);
        originalView = view.findViewById(R.id.original);
        aiDrawView = view.findViewById(R.id.aidraw);
        userInfoLayout = view.findViewById(R.id.m_userinfo_ll);

        // Each shortcut listener forwards to handleClick, which tells the views apart by id.
        chargeView.setOnClickListener(this::onChargeClick);
        aiWritingView.setOnClickListener(this::onAiWritingClick);
        continuationView.setOnClickListener(this::onContinuationClick);
        originalView.setOnClickListener(this::onOriginalClick);
        aiDrawView.setOnClickListener(this::onAiDrawClick);
        userInfoLayout.setOnClickListener(this::onUserInfoClick);

        refreshVipText.setOnClickListener(this::onRefreshVipClick);

        // List taps pass their position on to openMenuItem.
        typeListView.setOnItemClickListener(this::onMenuItemClick);

    }
    /**
     * Routes by view id. The profile opens UserInfoActivity or login, the charge view opens
     * ChargeActivity, and the four AI shortcuts open their own screen for VIPs and ChargeActivity
     * for everyone else.
     */
    private void handleClick(View v) {
        Intent intent = new Intent();
            int id = v.getId();
            if (id == R.id.m_userinfo_ll) {
                if (UserManager.getInstance().isLoggedIn()){
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                }else{
                    Utils.goLogin(getActivity());
                }
            } else if (id == R.id.m_charge_iv) {
                intent.setClass(getActivity(), ChargeActivity.class);
                startActivity(intent);
            } else if (id == R.id.aiwritting) {
                if(VipManager.getInstance(requireActivity()).isVip()){
                    intent.setClass(getActivity(), AICreateActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                }
            } else if (id == R.id.continuation) {
                if(VipManager.getInstance(requireActivity()).isVip()){
                    intent.setClass(getActivity(), AIContinueActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                }
            } else if (id == R.id.original) {
                if(VipManager.getInstance(requireActivity()).isVip()){
                    intent.setClass(getActivity(), OriginalActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                }
            }else if (id == R.id.aidraw) {
                if(VipManager.getInstance(requireActivity()).isVip()){
                    intent.setClass(getActivity(), AIDrawActivtity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(), ChargeActivity.class);
                    startActivity(intent);
                }
            }else if (id == R.id.refresh_vip_tv) {

                // A refresh tap disables the button until the countdown ends and stores false
                // under "refresh_token"; it then rechecks ban status and calls loadAd.
                refreshVipText.setClickable(false);
                SPUtils.put("refresh_token",false);
                if (countdownTimer==null) {
                    // Ten seconds in one-second ticks, created once and reused on later taps.
                    countdownTimer = new CountdownTimerWrapper(10000, 1000);
                }


                countdownTimer.startTimer(new CountdownTimerWrapper.CountdownListener() {
                    @Override
                    public void onCountdownEnd() {
                        // Restores the label and makes the button clickable again when the
                        // countdown ends.
                        refreshVipText.setText("刷新会员");
                        refreshVipText.setClickable(true);
                    }

                    @Override
                    public void onProgress(long millisUntilFinished) {
                        // Integer division truncates the remaining time; for example, 9500 ms left
                        // shows "已刷新(9s)".
                        refreshVipText.setText("已刷新("+millisUntilFinished/1000+"s)");
                    }
                },"refresh_vip");
               
                checkBanStatus();

                AdManager.getInstance(requireActivity()).loadAd("",null);
            }
    }

    private void onMenuItemClick(AdapterView parent, View view, int position, long id) {
        openMenuItem(position);
    }

    /**
     * These wrappers let bindViews use method references while all routing stays in handleClick.
     */
    private void onOriginalClick(View v) {
        handleClick(v);
    }

    private void onUserInfoClick(View v) {
        handleClick(v);
    }

    private void onAiDrawClick(View v) {
        handleClick(v);
    }

    private void onChargeClick(View v) {
        handleClick(v);
    }

    private void onAiWritingClick(View v) {
        handleClick(v);
    }
    private void onContinuationClick(View v) {
        handleClick(v);
    }

    private void onRefreshVipClick(View v) {
        handleClick(v);
    }

    /**
     * Sends an empty JSON object through ApiClient2 with request code "1172". On success the
     * response's remain_video_duration string is parsed into the static remainVideoDuration; on
     * failure the previous value stays.
     */
    private void loadRemainVideoDuration() {

        HashMap<String,String> map=new HashMap<>();

        ApiClient2.request(getContext(), "1172", new Gson().toJson(map), new ApiCallback() {


            @Override
            public void onSuccess(String result) {
                Data data= GsonUtils.jsonToBean(result,Data.class);
                MineFragment.remainVideoDuration= Integer.parseInt(data.data.remain_video_duration);
            }

            @Override
            public void onFailed(String error) {

            }
        });
    }
    /**
     * Runs only when ban checking is enabled. It queries the server, reads the first user in the
     * response, and on status "0" asks AccountManager to save a ban status for the current user
     * id.
     */
    private void checkBanStatus(){
        if (AccountManager.getInstance().isBanCheckEnabled()) {
            BanRequest request=new BanRequest();
            request.queryBanStatus(new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    BanBean mBean = GsonUtils.jsonToBean(response, BanBean.class);
                    BanBean.UsersDTO user=mBean.getUsers().get(0);
                    if ("0".equals(user.getStatus())){ //ban
                        AccountManager.getInstance().saveBanStatus(UserManager.userId);
                    }
                }
            });
        }
    }

}
