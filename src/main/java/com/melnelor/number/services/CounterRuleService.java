/*
 * Service contract for counter rules, which offers lookup by id, code or name, saving, removal and
 * listing. Each operation comes in two forms: one on the CounterRule domain type and one on
 * CounterRuleDTO. Searches take a QueryFilter and return a QueryResult of DTOs.
 */
package com.melnelor.number.services;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.dto.CounterRuleDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.number.CounterRule;

import java.util.List;

public interface CounterRuleService {

	CounterRule getCounterRuleById(String counterRuleId);

	CounterRule getCounterRuleByCode(String counterRuleCode);

	CounterRule getCounterRuleByName(String counterRuleName);

	CounterRule saveCounterRule(CounterRule counterRule);

	/**
	 * The ids are passed as varargs, so several rules can be removed in one call.
	 */
	void removeCounterRuleByIds(String... ids);

	List<CounterRule> listCounterRuleByIds(String... ids);

	List<CounterRule> listCounterRuleByCodes(String... codes);

	QueryResult<CounterRuleDTO> searchCounterRule(QueryFilter filters);

	/**
	 * These are the DTO counterparts of the lookups above, keyed the same way.
	 */
	CounterRuleDTO getCounterRuleDTOById(String id);

	CounterRuleDTO getCounterRuleDTOByCode(String code);

	CounterRuleDTO getCounterRuleDTOByName(String name);

	/**
	 * @param counterDTO
	 *            counterDTO
	 * @return CounterRuleDTO
	 */
	CounterRuleDTO saveCounterRule(CounterRuleDTO counterDTO);

	/**
	 * @param ids
	 *            ids
	 * @return List CounterRuleDTO
	 */
	List<CounterRuleDTO> listCounterRuleDTOByIds(String[] ids);

	/**
	 * 按编码获取计数器规则列表
	 * 
	 * @param codes
	 *            计数器规则编码
	 * @return List CounterRuleDTO
	 */
	List<CounterRuleDTO> listCounterRuleDTOByCodes(String[] codes);

	/**
	 * 根据编号属性获取编码
	 * 
	 * @param numberAttribute
	 *            编号属性
	 * @return 编码字符串
	 */
	String getCodeByAttributes(NumberAttribute numberAttribute);

}
