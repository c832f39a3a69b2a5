/*
 * Service contract for number rules and their groups. It offers lookup, save, removal and listing
 * of rules, either by id or by group id, plus filtered searches returning QueryResult pages of
 * DTOs. Rules link to groups through the group id string stored on each rule, which is why listing
 * and removal by group id are offered.
 */
package com.melnelor.number.services;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.dto.NumberRuleDTO;
import com.melnelor.api.number.dto.NumberRuleGroupDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.number.NumberRule;
import com.melnelor.number.NumberRuleGroup;

import java.util.List;

public interface NumberRuleService {

	NumberRuleDTO getNumberRuleById(String numberRuleId);

	/**
	 * This is a variant of the id lookup whose name says the returned DTO also carries its
	 * attributes.
	 */
	NumberRuleDTO getNumberRuleByIdWithAttributes(String numberRuleId);

	/**
	 * Accepts a rule string, the kind stored in a rule's rule column, and returns a list of
	 * NumberAttribute.
	 */
	List<NumberAttribute> getAttributesByRuleStr(String ruleStr);

	NumberRuleDTO getNumberRuleByName(String numberRuleName);

	NumberRule saveNumberRule(NumberRule numberRule);

	void removeNumberRuleByIds(String... ids);
	
	/**
	 * Removes every rule whose group id matches.
	 */
	void removeNumberRuleByGroupId(String  groupId);

	List<NumberRule> listNumberRuleByIds(String... ids);

	List<NumberRule> listNumberRuleByGroupId(String groupId);

	QueryResult<NumberRuleDTO> searchNumberRule(QueryFilter filters);

	NumberRuleGroup getNumberRuleGroupById(String numberRuleGroupId);

	NumberRuleGroup saveNumberRuleGroup(NumberRuleGroup numberRuleGroup);

	void removeNumberRuleGroupByIds(String... ids);

	List<NumberRuleGroup> listNumberRuleGroupByIds(String... ids);

	QueryResult<NumberRuleGroupDTO> searchNumberRuleGroup(QueryFilter filters);

	NumberRuleDTO saveNumberRule(NumberRuleDTO numberRuleDTO);

	List<NumberRuleDTO> listNumberRuleDTOByIds(String[] ids);

	List<NumberRuleDTO> listNumberRuleDTOByGroupId(String groupId);

	NumberRuleGroupDTO getNumberRuleGroupDTOById(String numberRuleGroupId);

	NumberRuleGroupDTO saveNumberRuleGroup(NumberRuleGroupDTO numberRuleGroupDTO);

	List<String> getGroupPaths();

	NumberRuleGroupDTO getFirstNumberGroupDTO();

	/**
	 * This method and saveNumberRule(NumberRuleDTO) above both accept a NumberRuleDTO.
	 */
	NumberRuleDTO saveNumberRuleDTO(NumberRuleDTO numberRuleDTO);
}
