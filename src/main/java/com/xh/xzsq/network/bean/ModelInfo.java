/*
 * One AI model offered for PPT generation: id, icon address, the code sent as modelCode, name,
 * description and whether it is the chosen one in the setup dialog.
 */
package com.xh.xzsq.network.bean;

public class ModelInfo {
    public String id;
    public String icon;
    public String code;
    public String name;
    public String desc;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
