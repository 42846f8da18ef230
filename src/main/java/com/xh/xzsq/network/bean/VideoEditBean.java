/*
 * Data of the video-edit reply that the video editor works on: the storyboard shots, whether
 * subtitles are on, the subtitle font settings, the ratio id, and the server paths of the voice
 * track and of the work. Parcelable, so it can travel as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VideoEditBean implements Parcelable {
    private ArrayList<StoryboardBean> list;
    private boolean enableSrt;
    private String fontParam;
    private int ratio;
    private String voicePath;
    private String workPath;

    public VideoEditBean() {
    }

    protected VideoEditBean(Parcel in) {
        list = in.createTypedArrayList(StoryboardBean.CREATOR);
        enableSrt = in.readByte() != 0;
        fontParam = in.readString();
        ratio = in.readInt();
        voicePath = in.readString();
        workPath = in.readString();
    }

    public ArrayList<StoryboardBean> getList() {
        return list;
    }

    public boolean isEnableSrt() {
        return enableSrt;
    }

    public String getFontParam() {
        return fontParam;
    }

    public int getRatio() {
        return ratio;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public String getWorkPath() {
        return workPath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeByte((byte) (enableSrt ? 1 : 0));
        dest.writeString(fontParam);
        dest.writeInt(ratio);
        dest.writeString(voicePath);
        dest.writeString(workPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoEditBean> CREATOR = new Creator<VideoEditBean>() {
        @Override
        public VideoEditBean createFromParcel(Parcel in) {
            return new VideoEditBean(in);
        }

        @Override
        public VideoEditBean[] newArray(int size) {
            return new VideoEditBean[size];
        }
    };
}
