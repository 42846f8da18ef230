/*
 * Exposes app settings, usage counters, quotas and media options as typed getters and setters over
 * SPUtils. Each pair shares one string key, so a value written by a setter is what the matching
 * getter reads back. The class holds no state besides the singleton, so every caller sees the same
 * stored values. Getters cast SPUtils.get results to the type the setter wrote and supply a
 * default for a missing key. Several also wrap the read in try/catch to fall back to that default
 * on any exception. A few getters derive values: volume scaling, colour prefixing, and the video
 * background choice that combines IsVideoBg, BG_UNIQUE_NO and VIDEO_BG_URL.
 */
package com.xh.xzsq.utils;

import android.os.Build;
import android.text.TextUtils;

public class CommonSetting {
    private CommonSetting() {
    }

    /**
     * Lazily creates the single instance; being synchronized, two threads calling it first at the
     * same time cannot create two objects.
     */
    public static synchronized CommonSetting instance() {
        if (mSelf == null) {
            mSelf = new CommonSetting();
        }
        return mSelf;
    }

    private static CommonSetting mSelf;

    /**
     * AI write limit and count are stored as strings and parsed here; a missing key parses "0",
     * while stored text that is not a decimal int makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getAIWriteLimit() {
        return Integer.parseInt((String) SPUtils.get("AIWriteLimit", "0"));
    }

    public void setAIWriteLimit(String aIWriteLimit) {
        // An empty limit is stored as String.valueOf(Integer.MAX_VALUE), so getAIWriteLimit then
        // returns 2147483647 rather than 0.
        SPUtils.put("AIWriteLimit", StringUtil.isEmpty(aIWriteLimit)?String.valueOf(Integer.MAX_VALUE):aIWriteLimit);
    }

    public int getAIWriteNum() {
        return Integer.parseInt((String) SPUtils.get("AIWriteNum", "0"));
    }

    public void setAIWriteNum(String aIWriteNum) {
        // Stored unchanged, unlike the limit setter, so the value must be numeric text for
        // getAIWriteNum to parse it.
        SPUtils.put("AIWriteNum", aIWriteNum);
    }

    public int getAnchorDetailVersion() {
        try {
            // The contains check and the catch together make a missing key or a stored object that
            // is not an Integer yield 1, since the unboxing cast throws ClassCastException and the
            // catch absorbs it.
            if (SPUtils.contains("AnchorDetailVersion")) {
                return (int) SPUtils.get("AnchorDetailVersion", 1);
            }
        } catch (Exception ignored) {
        }

        return 1;
    }

    public void setAnchorDetailVersion(int anchorDetailVersion) {
        SPUtils.put("AnchorDetailVersion", anchorDetailVersion);
    }

    public int getAnchorTypeDetailVersion() {
        // There is no catch here, so a stored value of another type raises ClassCastException from
        // the unboxing cast to the caller.
        return (int) SPUtils.get("AnchorTypeDetailVersion", 1);
    }

    public void setAnchorTypeDetailVersion(int anchorTypeDetailVersion) {
        SPUtils.put("AnchorTypeDetailVersion", anchorTypeDetailVersion);
    }

    public String getBackgroundMusicName() {
        // The default name returned here is also the marker getBackgroundMusicPath2 tests to
        // decide that no music was chosen.
        if (SPUtils.contains("BackgroundMusicName")) {
            return (String) SPUtils.get("BackgroundMusicName", "免费音乐");
        } else {
            return "免费音乐";
        }
    }

    public void setBackgroundMusicName(String backgroundMusicName) {
        SPUtils.put("BackgroundMusicName", backgroundMusicName);
    }

    public String getBackgroundMusicPath() {
        if (SPUtils.contains("BackgroundMusicPath")) {
            return (String) SPUtils.get("BackgroundMusicPath", "");
        } else {
            return "";
        }
    }

    public void setBackgroundMusicPath(String backgroundMusicPath) {
        SPUtils.put("BackgroundMusicPath", backgroundMusicPath);
    }

    public String getBackgroundMusicPath2() {
        // Starts from the built-in default URL, replaced by the stored path if the key exists and
        // reads back as a String.
        String path = "http://music-assets.example/bgmusic/%E8%BD%BB%E9%9F%B3%E4%B9%90/%E9%A3%9E%E8%B7%83%E5%BD%A9%E8%99%B9.wav";
        try {
            if (SPUtils.contains("BackgroundMusicPath2")) {
                path = (String) SPUtils.get("BackgroundMusicPath2", "http://music-assets.example/bgmusic/%E8%BD%BB%E9%9F%B3%E4%B9%90/%E9%A3%9E%E8%B7%83%E5%BD%A9%E8%99%B9.wav");
            }
        } catch (Exception e) {
        }

        //未选择背景音乐时使用默认音乐
        if (instance().getBackgroundMusicName().equals("免费音乐")) {
            // The name overrides the path: while getBackgroundMusicName returns its default,
            // including when its key was never set, the default URL wins even if
            // setBackgroundMusicPath2 stored another path, so name and path must be saved together
            // for a choice to take effect.
            path = "http://music-assets.example/bgmusic/%E8%BD%BB%E9%9F%B3%E4%B9%90/%E9%A3%9E%E8%B7%83%E5%BD%A9%E8%99%B9.wav";
        }
        return path;
    }

    public void setBackgroundMusicPath2(String backgroundMusicPath) {
        try {
            // Any exception from SPUtils.put is swallowed and never reaches the caller.
            SPUtils.put("BackgroundMusicPath2", backgroundMusicPath);
        } catch (Exception e) {
        }
    }

    public String getBackgroundMusicUrl() {
        return (String) SPUtils.get("BackgroundMusicUrl", "");
    }

    public void setBackgroundMusicUrl(String url) {
        SPUtils.put("BackgroundMusicUrl", url);
    }

    public int getBackgroundMusicVersion() {
        return (int) SPUtils.get("BackgroundMusicVersion", 0);
    }

    public void setBackgroundMusicVersion(int backgroundMusicVersion) {
        SPUtils.put("BackgroundMusicVersion", backgroundMusicVersion);
    }

    public int getBackgroundMusicVolume() {
        try {
            // The default of 50 is returned for a missing key and for any read failure.
            if (SPUtils.contains("BackgroundMusicVolume")) {
                return (int) SPUtils.get("BackgroundMusicVolume", 50);
            } else {
                return 50;
            }
        } catch (Exception e) {
            return 50;
        }
    }

    /**
     * 背景音乐音量
     *
     * @param backgroundMusicVolume
     */
    public void setBackgroundMusicVolume(int backgroundMusicVolume) {
        SPUtils.put("BackgroundMusicVolume", backgroundMusicVolume);
    }

    public float getBackgroundMusicVolumeBackstage() {
        // Maps the stored volume to a gain factor: 0 to 50 scale linearly to 0.0 to 1.0 (25 gives
        // 0.5), and above 50 each step adds 0.08, so 75 gives 1 + 25*0.08 = 3.0 and 100 gives 5.0.
        int result = getBackgroundMusicVolume();
        if (result > 50) {
            return 1 + (result - 50) * 0.08f;
        }
        return result / 50f; //默认50%
    }

    public int getConsumeNums() {
        // The usage counters from here on share this pattern: 0 when the key is absent, otherwise
        // the stored Integer.
        if (SPUtils.contains("consume_num")) {
            return (int) SPUtils.get("consume_num", 0);
        } else {
            return 0;
        }
    }

    public void setConsumeNums(int consume_num) {
        SPUtils.put("consume_num", consume_num);
    }


    public int getContinueNums() {
        if (SPUtils.contains("continue_num")) {
            return (int) SPUtils.get("continue_num", 0);
        } else {
            return 0;
        }
    }

    public void setContinueNums(int continue_num) {
        SPUtils.put("continue_num", continue_num);
    }

    public int getExtractCopyNum() {
        // Relies on the default passed to SPUtils.get instead of a contains check.
        return (int) SPUtils.get("copy_num", 0);
    }

    public void setExtractCopyNum(int copy_num) {
        SPUtils.put("copy_num", copy_num);
    }

    public int getExtractNums() {
        if (SPUtils.contains("extract_num")) {
            return (int) SPUtils.get("extract_num", 0);
        } else {
            return 0;
        }
    }

    public void setExtractNums(int extract_num) {
        SPUtils.put("extract_num", extract_num);
    }

    public int getHignOriginalNums() {
        if (SPUtils.contains("hign_original_num")) {
            return (int) SPUtils.get("hign_original_num", 0);
        } else {
            return 0;
        }
    }

    public void setHignOriginalNums(int hign_original_num) {
        SPUtils.put("hign_original_num", hign_original_num);
    }

    public int getImgStyle() {
        return (int) SPUtils.get("img_sty_position", 0);
    }

    public void setImgStyle(int content) {
        SPUtils.put("img_sty_position", content);
    }

    public int getOriginalNums() {
        if (SPUtils.contains("original_num")) {
            return (int) SPUtils.get("original_num", 0);
        } else {
            return 0;
        }
    }

    public void setOriginalNums(int original_num) {
        SPUtils.put("original_num", original_num);
    }

    public int getParagraphNums() {
        if (SPUtils.contains("paragraph_num")) {
            return (int) SPUtils.get("paragraph_num", 0);
        } else {
            return 0;
        }
    }

    public void setParagraphNums(int paragraph_num) {
        SPUtils.put("paragraph_num", paragraph_num);
    }

    public int getPoetryNums() {
        if (SPUtils.contains("poetry_num")) {
            return (int) SPUtils.get("poetry_num", 0);
        } else {
            return 0;
        }
    }

    public void setPoetryNums(int poetry_num) {
        SPUtils.put("poetry_num", poetry_num);
    }

    public int getProductNums() {
        if (SPUtils.contains("product_num")) {
            return (int) SPUtils.get("product_num", 0);
        } else {
            return 0;
        }
    }

    public void setProductNums(int product_num) {
        SPUtils.put("product_num", product_num);
    }

    public int getSeniorLimit() {
        // Same string-stored limit scheme as the AI write limit: parsed on read, with an empty
        // value saved as Integer.MAX_VALUE.
        return Integer.parseInt((String) SPUtils.get("SeniorLimit", "0"));
    }

    public void setSeniorLimit(String seniorLimit) {
        SPUtils.put("SeniorLimit", StringUtil.isEmpty(seniorLimit)?String.valueOf(Integer.MAX_VALUE):seniorLimit);
    }

    public int getSeniorNum() {
        return Integer.parseInt((String) SPUtils.get("SeniorNum", "0"));
    }

    public void setSeniorNum(String seniorNum) {
        SPUtils.put("SeniorNum", seniorNum);
    }

    public String getSrtColor() {
        return (String) SPUtils.get("SrtColor", "FFFFFE");
    }

    public String getSrtColor2() {
        // Normalises the stored colour to a leading "#": the default "FFFFFE" becomes "#FFFFFE",
        // "#112233" is kept as is, and an empty value becomes "#333333".
        String str = getSrtColor();
        if (StringUtil.isEmpty(str)) {
            str = "#333333";
        } else if (!str.startsWith("#")) {
            str = "#" + str;
        }

        return str;
    }

    public void setSrtColor(String srtColor) {
        SPUtils.put("SrtColor", srtColor);
    }

    public int getSrtPosition() {
        return (int) SPUtils.get("SrtPosition", 0);
    }

    public void setSrtPosition(int srtPosition) {
        SPUtils.put("SrtPosition", srtPosition);
    }

    public int getSrtSize() {
        return (int) SPUtils.get("SrtSize", 30);
    }

    public void setSrtSize(int srtSize) {
        SPUtils.put("SrtSize", srtSize);
    }


    public int getWriteNums() {
        if (SPUtils.contains("write_num")) {
            return (int) SPUtils.get("write_num", 0);
        } else {
            return 0;
        }
    }

    public void setWriteNums(int write_num) {
        SPUtils.put("write_num", write_num);
    }

    public void setTextSamplesVersion(int textSamplesVersion) {
        SPUtils.put("TextSamplesVersion", textSamplesVersion);
    }

    public int getTextSamplesVersion() {
        return (int) SPUtils.get("TextSamplesVersion", 0);
    }


    public String getStrokeColor() {
        return (String) SPUtils.get("StrokeColor", "000000");
    }

    public void setStrokeColor(String StrokeColor) {
        SPUtils.put("StrokeColor", StrokeColor);
    }

    public int getStrokePosition() {
        return (int) SPUtils.get("StrokePosition", 0);
    }

    public void setStrokePosition(int StrokePosition) {
        SPUtils.put("StrokePosition", StrokePosition);
    }


    public int getSubtitleNums() {
        if (SPUtils.contains("subtitle_num")) {
            return (int) SPUtils.get("subtitle_num", 0);
        } else {
            return 0;
        }
    }

    public void setSubtitleNums(int subtitle_num) {
        SPUtils.put("subtitle_num", subtitle_num);
    }

    public int getSummaryNums() {
        if (SPUtils.contains("summary_num")) {
            return (int) SPUtils.get("summary_num", 0);
        } else {
            return 0;
        }
    }

    public void setSummaryNums(int summary_num) {
        SPUtils.put("summary_num", summary_num);
    }


    public String getVipStatus() {
        if (SPUtils.contains("VipStatus")) {
            return (String) SPUtils.get("VipStatus", "");
        } else {
            return "";
        }
    }

    public void setVipStatus(String status) {
        SPUtils.put("VipStatus", status);
    }

    public String getVipEndTime() {
        if (SPUtils.contains("VipEndTime")) {
            return (String) SPUtils.get("VipEndTime", "");
        } else {
            return "";
        }
    }

    public void setVipEndTime(String endTime) {
        // An endTime that StringUtil.isEmpty treats as empty is stored as "" so the getter returns
        // a String.
        SPUtils.put("VipEndTime", StringUtil.isEmpty(endTime) ? "" : endTime);
    }


    public void setOriginalLimit(String originalLimit) {
        // OriginalLimit and OriginalNum use their own string keys, distinct from the int counter
        // original_num that getOriginalNums reads.
        SPUtils.put("OriginalLimit", StringUtil.isEmpty(originalLimit)?String.valueOf(Integer.MAX_VALUE):originalLimit);
    }

    public void setOriginalNum(String originalNum) {
        SPUtils.put("OriginalNum", originalNum);
    }

    public int getOriginalLimit() {
        return Integer.parseInt((String) SPUtils.get("OriginalLimit", "0"));
    }

    public int getOriginalNum() {
        return Integer.parseInt((String) SPUtils.get("OriginalNum", "0"));
    }


    public boolean getIsBackgroundMusic() {
        // Background music counts as on when the key has never been written.
        if (SPUtils.contains("IsBackgroundMusic")) {
            return (boolean) SPUtils.get("IsBackgroundMusic", true);
        } else {
            return true;
        }
    }

    public void setIsBackgroundMusic(boolean isBackgroundMusic) {
        SPUtils.put("IsBackgroundMusic", isBackgroundMusic);
    }

    public boolean getIsClipboardEnable() {
        // On API level 29 and above this always returns false and ignores the stored flag;
        // setIsClipboardEnable still writes it.
        if (Build.VERSION.SDK_INT >= 29) {
            return false;
        }
        return (boolean) SPUtils.get("IsClipboardEnable", true);
    }

    public void setIsClipboardEnable(boolean isClipboardEnable) {
        SPUtils.put("IsClipboardEnable", isClipboardEnable);
    }


    public String getIsTodayFirst() {
        if (SPUtils.contains("isToday")) {
            // Returned as a String, with "0" when the key is unset.
            return (String) SPUtils.get("isToday", "0");
        } else {
            return "0";
        }
    }

    public void setIsTodayFirst(String isToday) {
        SPUtils.put("isToday", isToday);
    }


    public String getIsRetainFirst() {
        if (SPUtils.contains("isRetainToday")) {
            return (String) SPUtils.get("isRetainToday", "0");
        } else {
            return "0";
        }
    }

    public void setIsRetainFirst(String isRetainToday) {
        SPUtils.put("isRetainToday", isRetainToday);
    }


    public boolean getISShowNextTip() {
        return (boolean) SPUtils.get("ISShowNextTip", true);
    }

    public void setISShowNextTip(boolean ISShowNextTip) {
        SPUtils.put("ISShowNextTip", ISShowNextTip);
    }

    public float getTextVolume() {
        if (SPUtils.contains("TextVolume")) {
            // The cast requires a Float in storage; a missing key gives 0.5f.
            return (float) SPUtils.get("TextVolume", 0.5f);
        } else {
            return 0.5f;
        }
    }

    public void setUniqueMusic(String id) {
        SPUtils.put("UniqueMusic", id);
    }

    public String getUniqueMusic() {
        return (String) SPUtils.get("UniqueMusic", "");
    }

    public void setVideoUrl(String url) {
        SPUtils.put("RealVideoUrl", url);
    }

    public String getVideoUrl() {
        return (String) SPUtils.get("RealVideoUrl", "");
    }

    public void setChargeVersion(int status) {
        SPUtils.put("rechargeVersion", status);
    }

    public int getChargeVersion() {
        try {
            // A missing key or any read error yields recharge version 0.
            if (SPUtils.contains("rechargeVersion")) {
                return (int) SPUtils.get("rechargeVersion", 0);
            }
        } catch (Exception e) {
        }

        return 0;
    }

    public void setVoicePersonId(String voicePersonId) {
        SPUtils.put("VoicePersonId", voicePersonId);
    }

    public void setCameraFreeNums(int freeNums) {
        SPUtils.put("freeNum", freeNums);
    }
    public int getCameraFreeNums(){
        return (int)SPUtils.get("freeNum",0);
    }

    public void setFeedBackUrl(String content) {
        SPUtils.put("FeedBackUrl", content);
    }

    public String getFeedBackUrl() {
        return (String) SPUtils.get("FeedBackUrl", "");
    }

    public boolean getIsSrt() {
        return (boolean) SPUtils.get("isSrt", true);
    }

    public void setIsSrt(boolean isSrt) {
        SPUtils.put("isSrt", isSrt);
    }

    public void setWaterMarkNum(int num) {
        SPUtils.put("WaterMarkNum", num);
    }

    public int getWaterMarkNum() {
        return (int) SPUtils.get("WaterMarkNum", 0);
    }

    public boolean getIsPaintingSettingsLocal() {
        try {
            // Falls back to false for a missing key or a read failure; the setter below likewise
            // swallows write exceptions.
            if (SPUtils.contains("IsPaintingSettingsLocal")) {
                return (boolean) SPUtils.get("IsPaintingSettingsLocal", false);
            }
        } catch (Exception e) {
        }

        return false;
    }

    public void setIsPaintingSettingsLocal(boolean value) {
        try {
            SPUtils.put("IsPaintingSettingsLocal", value);
        } catch (Exception e) {
        }
    }

    /*视频背景*/
    public void setIsVideoBg(boolean bool) {
        SPUtils.put("IsVideoBg", bool);
    }

    public boolean getIsVideoBg() {
        return (boolean) SPUtils.get("IsVideoBg", false);
    }

    /**
     * Marker value for BG_UNIQUE_NO meaning the background comes from the uploaded URL in
     * VIDEO_BG_URL rather than from a background id; the getters below compare against the same
     * literal.
     */
    public static final String UPLOAD_BG_IMG = "上传背景";

    /**
     * 视频背景固定
     *
     * @return
     */
    public String getVideoBgUniqueNo() {
        // Returns a background id only when video background is enabled; with the flag off, a
        // stored id is kept but not returned.
        boolean isVideoBg = getIsVideoBg();
        if (!isVideoBg) {
            return "";
        }

        String bg_unique_no = (String) SPUtils.get("BG_UNIQUE_NO", "");
        // The upload marker is filtered out here and handled by getVideoBgUrl, so at most one of
        // the two getters returns a non-empty value.
        if (TextUtils.equals(bg_unique_no, "上传背景")) {
            return "";
        }
        return bg_unique_no;
    }

    /**
     * 固定视频背景
     *
     * @param bgUniqueNo
     */
    public void setVideoBgUniqueNo(String bgUniqueNo) {
        SPUtils.put("BG_UNIQUE_NO", bgUniqueNo);
    }


    /**
     * 视频背景位置
     *
     * @return
     */
    public int getVideoBgPosition() {
        // The key is literally named "getVideoBgPosition", and the setter writes the same key, so
        // the two stay paired.
        return (int) SPUtils.get("getVideoBgPosition", 0);
    }

    /**
     * 视频背景位置
     *
     * @param videoBgPosition
     */
    public void setVideoBgPosition(int videoBgPosition) {
        SPUtils.put("getVideoBgPosition", videoBgPosition);
    }

    /**
     * 直播间尺寸位置
     *
     * @return
     */
    public int getVideoRadioPosition() {
        return (int) SPUtils.get("videoRadioPosition", 0);
    }

    /**
     * 直播间尺寸位置
     *
     * @param videoRadioPosition
     */
    public void setVideoRadioPosition(int videoRadioPosition) {
        SPUtils.put("videoRadioPosition", videoRadioPosition);
    }

    /**
     * 上传视频背景
     *
     * @param url
     */
    public void setVideoBgUrl(String url) {
        SPUtils.put("VIDEO_BG_URL", url);
    }

    /**
     * 获取视频背景
     */
    public String getVideoBgUrl() {
        // Counterpart of getVideoBgUniqueNo: returns the uploaded URL only when the flag is on and
        // BG_UNIQUE_NO holds the upload marker, logging each branch through ExtKt.loge.
        if (!getIsVideoBg()) {
            ExtKt.loge("tag", "未开启背景----返回空字符串");
            return "";
        }

        String videoBgUniqueNo = (String) SPUtils.get("BG_UNIQUE_NO", "");
        ExtKt.loge("tag", "背景开启 校验 videoBgUniqueNo =" + videoBgUniqueNo);
        if (TextUtils.equals(videoBgUniqueNo, "上传背景")) {
            String videoBgUrl = (String) SPUtils.get("VIDEO_BG_URL", "");
            ExtKt.loge("tag", "使用上传背景 VIDEO_BG_URL : " + videoBgUrl);
            return videoBgUrl;
        }

        ExtKt.loge("tag", "没有使用上传背景 VIDEO_BG_URL : ");
        // For a regular background id this returns empty, and getVideoBgUniqueNo returns that id
        // instead.
        return "";
    }


    public void setLocalBgUrl(String bgId, String url) {
        // Each background id gets its own key by suffixing, so bgId "12" is stored under
        // "video_bg_url_12"; getLocalBgUrl rebuilds the same key.
        SPUtils.put("video_bg_url_" + bgId, url);
    }

    public String getLocalBgUrl(String bgId) {
        return (String) SPUtils.get("video_bg_url_" + bgId, "");
    }

}
