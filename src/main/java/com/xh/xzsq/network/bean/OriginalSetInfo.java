/*
 * One option row of the rewrite screen from the originalSet.data asset and, at the top level, the
 * list of rows (sets): its title, the condition key it writes (type) and the choices (infos), the
 * first being the default.
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class OriginalSetInfo {
    public List<OriginalSetInfo> sets;
    public String title;
    public String type;
    public String[] infos;
}
