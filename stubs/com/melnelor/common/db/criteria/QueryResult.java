// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.db.criteria;

import java.util.List;

/**
 * One page of a search: the number of all matches and the rows of the page.
 */
public class QueryResult<T> {

    private long total;

    private List<T> rows;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
