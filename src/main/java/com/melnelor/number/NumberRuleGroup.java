/*
 * Declares a number rule group holding only id, name and sort number, each with a getter and
 * setter.
 */
package com.melnelor.number;

import com.melnelor.common.util.data.DistSerializable;

/**
 * 文号规则组
 */
public interface NumberRuleGroup extends DistSerializable {

    String getId();

    void setId(String id);

    String getName();

    void setName(String name);

    Integer getSortNo();

    void setSortNo(Integer sortNo);
}
