/*
 * Collects event names as public string constants, so senders and receivers share one spelling per
 * event. Values are compared as exact text, so case matters: some are upper case (COLLECT_DATA,
 * REFRESH_LIST, SCROLL_BOTTOM), some are camel case (stopSyscIndex, txtInput) and most are lower
 * snake case. Because these are compile-time constants, Java copies each value into every class
 * that uses it, so a changed value takes effect only in classes recompiled against it.
 */
package com.xh.xzsq.rxbus;

/**
 * 定义了所有的事件类型
 */
public class RxBusActions {
    /**
     * The constant name does not predict the value's spelling; for example STOP_SYSC_INDEX holds a
     * camel-case string, so code that builds or compares names must use the constant, not a
     * guessed literal.
     */
    public static final String STOP_SYSC_INDEX = "stopSyscIndex";
    public static final String INIT_SDCARD = "init_sdcard";
    public static final String INIT_WORK = "init_work";
    public static final String ANCHOR_COLLECT_DATA = "ANCHOR_COLLECT_DATA";
    public static final String COLLECT_DATA = "COLLECT_DATA";
    /**
     * Each payment result has its own string, so a receiver matching one success name does not
     * receive the others.
     */
    public static final String PAY_REAL_SUCCESS = "pay_real_success";
    public static final String PAY_CHAR_SUCCESS = "pay_char_success";
    public static final String PAY_OIL_SUCCESS = "pay_oil_success";
    public static final String PAY_VIP_ERR = "pay_vip_err";
    public static final String PAY_VIP_SUCCESS = "pay_vip_success";
    public static final String REFRESH_COLLECTION = "refresh_the_collection";
    public static final String LOAD_WORKS = "loadworks";
    /**
     * SHARECLOUD2, SHARECLOUD3 and SHARE_CLOUD are three different strings, as are UPDATACLOUD and
     * UPDATA_CLOUD3, so each is a separate event.
     */
    public static final String SHARECLOUD2 = "sharecloud2";
    public static final String SHARECLOUD3 = "sharecloud3";
    public static final String UPDATAWORKS = "updataworks";
    public static final String UPDATACLOUD = "updatacloud";
    public static final String UPDATA_CLOUD3 = "updatacloud3";
    public static final String LOAD_CLOUD = "loadcloud";
    public static final String SHARE_CLOUD = "share_cloud";
    public static final String LOGINING = "logining";
    public static final String LOGIN_COMPLETE = "login_complete";


    public static final String START_RECORD = "start_record";
    public static final String DELETE_FILE = "delete_file";
    public static final String READ_MSG = "read_msg";
    /**
     * REFRESH_LIST, REFRESH_WORK_LIST, REFRESH_WORK, WORK_REFRESH, REFRESH_DATA, REFRESH_TEMPLATE
     * and REFRESH_COLLECTION all differ as strings; REFRESH_WORK and WORK_REFRESH hold the same
     * words in opposite order and are still separate events.
     */
    public static final String REFRESH_LIST = "REFRESH_LIST";
    public static final String KEYBOARD_OPEN = "keyboard_open";
    public static final String KEYBOARD_CLOSE = "keyboard_close";
    public static final String ADD_WORKS_WORK = "add_works_work";
    /**
     * SHOW and HIDE are plain single words, so any matching code must compare the whole value, not
     * just test whether it contains the word.
     */
    public static final String SHOW = "show";
    public static final String HIDE = "hide";
    public static final String REFRESH_TEMPLATE = "refresh_template";
    public static final String SPEED = "speed";
    public static final String CAPTION = "caption";
    public static final String SCROLL_BOTTOM = "SCROLL_BOTTOM";
    public static final String TXT_INPUT = "txtInput";
    public static final String LOGIN = "login";
    public static final String HIDE_LOGINING = "hide_logining";
    public static final String RECORD_STATUS = "record_status";
    public static final String REFRESH_WORK_LIST = "REFRESH_WORK_LIST";
    public static final String REFRESH_WORK = "refresh_work";
    public static final String WORK_REFRESH = "work_refresh";
    public static final String VIP_INDEX = "vip_index";
    public static final String COUPON_INDEX = "coupon_index";
    public static final String WORK_INDEX = "work_index";
    public static final String USER_INFO = "userinfo";
    public static final String SHOW_MUSIC = "show_music";
    public static final String ANCHOR = "anchor";
    public static final String VIP = "vip";
    public static final String COUPON = "coupon";
    public static final String COIN = "coin";
    /**
     * MUSIC_TYPE and MUSIC_EVENT both hold "music", the same text as TabTypes.MUSIC_TAB, so a
     * string comparison treats all three as one value.
     */
    public static final String MUSIC_TYPE = "music";
    public static final String AD = "ad";
    public static final String COUPON_GET = "coupon_get";
    public static final String COUPON_USE = "coupon_use";
    public static final String COUPON_OVER = "coupon_over";
    public static final String UPDATE_AUDIO = "update_audio";
    public static final String SHOW_MY_WORK = "SHOW_MY_WORK";
    public static final String ANCHOR_UPDATA = "anchor_updata";
    public static final String ANCHOR_SELECT = "ANCHOR_SELECT";
    public static final String LONG_TEXT_CATA = "LONG_TEXT_CATA";
    public static final String MUSIC_EVENT = "music";
    public static final String TTS_INDEX = "tts_index";
    /**
     * ANCHOR2, TXT_INPUT2 and EXPORT2 each differ from ANCHOR, TXT_INPUT and EXPORT by a trailing
     * 2, so they match as distinct events.
     */
    public static final String ANCHOR2 = "anchor2";
    public static final String RESET_TTSDATA = "reset_ttsdata";
    public static final String RECORD_INDEX = "record_index";
    public static final String SHARE_WORKS = "share_works";
    public static final String PAY_EXPORT_SUCCESS = "pay_export_success";
    public static final String TXT_INPUT2 = "txtInput2";
    public static final String FROM = "from";
    public static final String MUILT_INPUT = "muiltInput";
    public static final String CAMERA_SYSC = "camera_sysc";
    public static final String SIGN_SUCCESS = "sign_success";
    public static final String SAVE_DATA = "save_data";
    public static final String EXPORT2 = "export2";
    public static final String RADIO = "radio";
    public static final String EXPORT = "export";
    public static final String PAY_CASH = "pay_cash";
    public static final String RESET = "reset";
    public static final String FINISH = "finish";
    public static final String TO_CREATE = "to_create";
    public static final String ANCHOR_FINISH = "anchor_finish";
    public static final String HOME_INDEX = "home_index";
    public static final String UPDATE_AUDIO_WORK = "update_audio_work";
    public static final String NO_CUT_MUSIC = "no_cut_music";
    public static final String IS_REAL_LOGIN = "is_real_login";
    public static final String CANCLE_WX_LOGIN = "cancle_wx_login";
    public static final String SRT = "srt";
    public static final String REFRESH_DATA = "refresh_data";
    public static final String REFUSE_XIEYI = "refuse_xieyi";
    public static final String AGREE_XIEYI = "agree_xieyi";
    public static final String MUSIC_SWITCH = "music_switch";
}
