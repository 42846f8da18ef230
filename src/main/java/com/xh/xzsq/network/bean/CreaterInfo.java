/*
 * One input of a creation form from the sort.data asset: its kind (type 1 a table of choices, 2 a
 * text field, 3 an optional group of further inputs in createrInfos), title, hint, the choices
 * (infos), length limit and whether it is counted (isLimitNumber) or numeric (isNumber), the field
 * height in dp, whether a star marks it as required, and where the answer goes: by key into a map,
 * or without a key into slot promptIndex of the prompt's conditions. Serializable, so a form can
 * travel as an Intent extra.
 */
package com.xh.xzsq.network.bean;

import java.io.Serializable;
import java.util.List;

public class CreaterInfo implements Serializable {
    public int type;
    public String key;
    public String title;
    public String hintStr;
    public String[] infos;
    public int limit;
    public boolean isLimitNumber;
    public boolean isNumber;
    public int inputHeight;
    public boolean isShowStar;
    public int promptIndex;
    public List<CreaterInfo> createrInfos;
}
