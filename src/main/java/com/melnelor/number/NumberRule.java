/*
 * Declares a number rule as id, name, rule string, sort number and the id of the rule group it
 * belongs to, all readable and writable.
 */
package com.melnelor.number;

import com.melnelor.common.util.data.DistSerializable;

/**
 * 文号规则
 */
public interface NumberRule extends DistSerializable {

    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    String getRule();

    void setRule(String rule);

    Integer getSortNo();

    void setSortNo(Integer sortNo);

    String getRuleGroupId();

    void setRuleGroupId(String ruleGroupId);
}
