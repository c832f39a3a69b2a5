/*
 * Mutable bean filled by property name from JSON bodies and entity copies; fields a call does not
 * fill stay null.
 */
package com.melnelor.api.number.dto;

import com.melnelor.api.number.NumberAttribute;

import java.util.List;

/**
 * A number rule as it travels, with its group's name in searches and its parsed variables on request.
 */
public class NumberRuleDTO {

    private String id;

    private String name;

    /**
     * Literal text with braced variables, which NumberRuleEngine.resolve turns into the attributes
     * list.
     */
    private String rule;

    /**
     * A save that leaves it null stores 999.
     */
    private Integer sortNo;

    private String ruleGroupId;

    private String ruleGroupName;

    /**
     * Entries may be CounterAttribute instances; in JSON each carries its type, and a counter also
     * its code, in the order the variables appear.
     */
    private List<NumberAttribute> attributes;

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

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getRuleGroupId() {
        return ruleGroupId;
    }

    public void setRuleGroupId(String ruleGroupId) {
        this.ruleGroupId = ruleGroupId;
    }

    public String getRuleGroupName() {
        return ruleGroupName;
    }

    public void setRuleGroupName(String ruleGroupName) {
        this.ruleGroupName = ruleGroupName;
    }

    public List<NumberAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<NumberAttribute> attributes) {
        this.attributes = attributes;
    }
}
