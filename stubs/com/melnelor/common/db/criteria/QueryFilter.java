// Stand-in for the maker's common library, which cannot be had: only what this project calls.
package com.melnelor.common.db.criteria;

/**
 * Body of the search calls: a free-text keyword, and paging by page (from 1) and pageSize; no
 * pageSize means no paging.
 */
public class QueryFilter {

    private String keyword;

    private Integer page;

    private Integer pageSize;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
