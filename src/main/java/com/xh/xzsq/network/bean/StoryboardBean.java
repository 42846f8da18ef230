/*
 * One shot of an AI video storyboard: the narration (screenWords), the drawing prompt
 * (screenPrompt), the character description and its list form, the picture address (remote, or a
 * local path until uploaded), and whether the shot is selected in the list. Parcelable, so the
 * storyboard can travel as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryboardBean implements Parcelable {
    private String screenWords;
    private String screenPrompt;
    private String roleDesc;
    private String roleDesclist;
    private String picUrl;
    public boolean selected;

    public StoryboardBean() {
    }

    protected StoryboardBean(Parcel in) {
        screenWords = in.readString();
        screenPrompt = in.readString();
        roleDesc = in.readString();
        roleDesclist = in.readString();
        picUrl = in.readString();
        selected = in.readByte() != 0;
    }

    public String getScreenWords() {
        return screenWords;
    }

    public void setScreenWords(String screenWords) {
        this.screenWords = screenWords;
    }

    public String getScreenPrompt() {
        return screenPrompt;
    }

    public void setScreenPrompt(String screenPrompt) {
        this.screenPrompt = screenPrompt;
    }

    public String getRoleDesc() {
        return roleDesc;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public String getRoleDesclist() {
        return roleDesclist;
    }

    public void setRoleDesclist(String roleDesclist) {
        this.roleDesclist = roleDesclist;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(screenWords);
        dest.writeString(screenPrompt);
        dest.writeString(roleDesc);
        dest.writeString(roleDesclist);
        dest.writeString(picUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoryboardBean> CREATOR = new Creator<StoryboardBean>() {
        @Override
        public StoryboardBean createFromParcel(Parcel in) {
            return new StoryboardBean(in);
        }

        @Override
        public StoryboardBean[] newArray(int size) {
            return new StoryboardBean[size];
        }
    };
}
