/*
 * The data of a titled single-choice group shown by CustomHorizontalTwoRadioView: the title, the
 * options in display order and the index of the chosen one.
 */
package com.xh.xzsq.widget;

import java.util.ArrayList;
import java.util.List;

public class OptionGroup {
    public String title;
    public int selectedIndex;
    public List<OptionItem> items = new ArrayList<>();

    public static class OptionItem {
        public String label;
    }
}
