/*
 * General list entry of the app's fixed menus and option lists: an id, a title, a second text
 * (hint, pixel size or greeting), an extra description, a group type, an image resource, a
 * width-to-height ratio with its pixel size ("720x1280"), whether it is selected, and an optional
 * partner entry (mTextBean) shown beside it. Parcelable, so it can be put in a fragment's
 * arguments.
 */
package com.xh.xzsq.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TextBean implements Parcelable {
    public int id;
    public String title;
    public String text;
    public String desc;
    public int type;
    public int imgId;
    public float ratio;
    public String resolution;
    public boolean selected;
    public TextBean mTextBean;

    public TextBean() {
    }

    public TextBean(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public TextBean(String title, int id, boolean selected) {
        this(title, id);
        this.selected = selected;
    }

    public TextBean(String title, String text, int id, int imgId) {
        this(title, id);
        this.text = text;
        this.imgId = imgId;
    }

    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TextBean(int id, String title, String text) {
        this(id, title);
        this.text = text;
    }

    public TextBean(int id, String title, String text, String desc) {
        this(id, title, text);
        this.desc = desc;
    }

    public TextBean(int id, String title, String text, int imgId) {
        this(id, title, text);
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId) {
        this(id, title);
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, TextBean mTextBean) {
        this(id, title, imgId);
        this.mTextBean = mTextBean;
    }

    public TextBean(int id, String title, int imgId, boolean selected, TextBean mTextBean) {
        this(id, title, imgId, mTextBean);
        this.selected = selected;
    }

    public TextBean(int id, String title, int imgId, float ratio, String resolution) {
        this(id, title, imgId);
        this.ratio = ratio;
        this.resolution = resolution;
    }

    /**
     * The pixel size in the "width:height" form the video styles take, e.g. "720x1280" gives
     * "720:1280".
     */
    public String getResolutionToPoint() {
        return resolution == null ? null : resolution.replace("x", ":");
    }

    protected TextBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        text = in.readString();
        desc = in.readString();
        type = in.readInt();
        imgId = in.readInt();
        ratio = in.readFloat();
        resolution = in.readString();
        selected = in.readByte() != 0;
        mTextBean = in.readParcelable(TextBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(desc);
        dest.writeInt(type);
        dest.writeInt(imgId);
        dest.writeFloat(ratio);
        dest.writeString(resolution);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeParcelable(mTextBean, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}
