/*
 * Lookups by id, code or name return null when nothing matches, which the HTTP side answers with
 * an empty body.
 */
package com.melnelor.api.number.remote;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.dto.CounterRuleDTO;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;

import java.util.List;

/**
 * What other parts of the program call on counter rules; CounterRuleController serves it.
 */
public interface CounterRuleRemoteService {

    CounterRuleDTO getCounterRuleById(String counterRuleId);

    CounterRuleDTO getCounterRuleByCode(String counterRuleCode);

    CounterRuleDTO getCounterRuleByName(String counterRuleName);

    /**
     * Refuses a blank name, a missing code, or a name or code already held by another counter.
     */
    CounterRuleDTO saveCounterRule(CounterRuleDTO counterRule);

    void removeCounterRuleByIds(String[] counterRuleIds);

    List<CounterRuleDTO> listCounterRuleByIds(String[] counterRuleIds);

    /**
     * Codes without a counter are skipped.
     */
    List<CounterRuleDTO> listCounterRuleByCodes(String[] counterRuleCodes);

    QueryResult<CounterRuleDTO> searchCounterRule(QueryFilter filter);

    /**
     * Returns the code of a CounterAttribute and null for any other attribute.
     */
    String getCodeByAttributes(NumberAttribute attr);
}
