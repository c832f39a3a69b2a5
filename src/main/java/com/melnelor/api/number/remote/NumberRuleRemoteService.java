/*
 * Single-rule and single-group lookups answer null when nothing matches, and list calls order
 * rules by ascending sortNo.
 */
package com.melnelor.api.number.remote;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.dto.NumberRuleDTO;
import com.melnelor.api.number.dto.NumberRuleGroupDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.data.Result;

import java.util.List;

/**
 * What other parts of the program call on number rules and their groups; NumberRuleController
 * serves it.
 */
public interface NumberRuleRemoteService {

    NumberRuleDTO getNumberRuleById(String numberRuleId);

    /**
     * The same rule with its rule string parsed into the attributes field.
     */
    NumberRuleDTO getNumberRuleByIdWithAttributes(String numberRuleId);

    NumberRuleDTO getNumberRuleByName(String numberRuleName);

    /**
     * Trims the name, and a missing sortNo is stored as 999.
     */
    NumberRuleDTO saveNumberRule(NumberRuleDTO numberRule);

    void removeNumberRuleByIds(String[] numberRuleIds);

    void removeNumberRuleByGroupId(String numberRuleGroupId);

    List<NumberRuleDTO> listNumberRuleByIds(String[] numberRuleIds);

    List<NumberRuleDTO> listNumberRuleByGroupId(String numberRuleGroupId);

    QueryResult<NumberRuleDTO> searchNumberRule(QueryFilter filter);

    QueryResult<NumberRuleGroupDTO> searchNumberRuleGroup(QueryFilter filter);

    NumberRuleGroupDTO getNumberRuleGroupById(String groupId);

    NumberRuleGroupDTO saveNumberRuleGroup(NumberRuleGroupDTO numberRuleGroup);

    /**
     * Removes the groups' rules too, and reports through the Result's success flag.
     */
    Result removeNumberRuleGroupByIds(String[] groupIds);

    /**
     * Names each group that holds at least one rule, once.
     */
    List<String> getGroupPaths();

    /**
     * Null when no group exists.
     */
    NumberRuleGroupDTO getFirstNumberGroup();

    /**
     * Empty list for null, blank or brace-free text.
     */
    List<NumberAttribute> getAttributesByRuleStr(String rule);
}
