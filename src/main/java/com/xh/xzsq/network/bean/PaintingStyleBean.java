/*
 * One drawing style of the AI video tool (id, style id, name, icon address, and the resolution
 * "w:h" the pictures are drawn at) and, at the top level of the style reply, the list of styles in
 * data. Parcelable, so the chosen style can travel as an Intent extra; the reply's list is not
 * parcelled.
 */
package com.xh.xzsq.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PaintingStyleBean implements Parcelable {
    private int id;
    private String styleId;
    private String styleName;
    private String icon;
    private String resolution;
    private ArrayList<PaintingStyleBean> data;

    public PaintingStyleBean() {
    }

    protected PaintingStyleBean(Parcel in) {
        id = in.readInt();
        styleId = in.readString();
        styleName = in.readString();
        icon = in.readString();
        resolution = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public String getIcon() {
        return icon;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public ArrayList<PaintingStyleBean> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(styleId);
        dest.writeString(styleName);
        dest.writeString(icon);
        dest.writeString(resolution);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaintingStyleBean> CREATOR = new Creator<PaintingStyleBean>() {
        @Override
        public PaintingStyleBean createFromParcel(Parcel in) {
            return new PaintingStyleBean(in);
        }

        @Override
        public PaintingStyleBean[] newArray(int size) {
            return new PaintingStyleBean[size];
        }
    };
}
