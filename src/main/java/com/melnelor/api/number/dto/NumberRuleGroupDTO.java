package com.melnelor.api.number.dto;

/**
 * A group of number rules as it travels over HTTP and between services.
 */
public class NumberRuleGroupDTO {

    private String id;

    /**
     * A blank name is refused on save; it need not be unique.
     */
    private String name;

    /**
     * Groups are listed by it, lowest first.
     */
    private Integer sortNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }
}
