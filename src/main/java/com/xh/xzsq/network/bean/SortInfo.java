/*
 * One creation tool of the sort.data asset and, at the top level, the whole file: the tools
 * (sorts), each with its tab type, title, prompt id ("-1", "-2", "-3" open special screens), its
 * form (creaters) and, for year-end topics, example texts. Two entries are equal when title and
 * prompt id match, which is how the saved favourites are found again.
 */
package com.xh.xzsq.network.bean;

import java.util.List;
import java.util.Objects;

public class SortInfo {
    public List<SortInfo> sorts;
    public int type;
    public String title;
    public String promptId;
    public List<CreaterInfo> creaters;
    public List<String> example;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SortInfo)) {
            return false;
        }
        SortInfo other = (SortInfo) o;
        return Objects.equals(title, other.title) && Objects.equals(promptId, other.promptId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, promptId);
    }
}
