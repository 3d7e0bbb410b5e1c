/*
 * One settable page of leaderboard rows together with its page number and page size.
 */
package com.galdador.emkit.main;

import java.io.Serializable;
import java.util.List;

public class LeaderBoardPageHolder implements Serializable {
    private long PageNumber;
    private long PageSize;
    private List<LeaderBoardItemHolder> Items;

    public long getPageNumber() {
        return PageNumber;
    }

    public long getPageSize() {
        return PageSize;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this page. It
     * is null until setItems runs or the field is filled some other way.
     */
    public List<LeaderBoardItemHolder> getItems() {
        return Items;
    }

    public void setPageNumber(long pageNumber) {
        this.PageNumber = pageNumber;
    }

    public void setPageSize(long pageSize) {
        this.PageSize = pageSize;
    }

    public void setItems(List<LeaderBoardItemHolder> items) {
        this.Items = items;
    }

}
