/*
 * JSON carried in a reply message when the request text was refused: the offending passages and the
 * text to show.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class IllegalBean {
    private List<String> illegalTexts;
    private String result;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public String getResult() {
        return result;
    }
}
