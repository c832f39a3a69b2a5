/*
 * Stores and looks up counter rules through the JPA EntityManager, building queries with JpaQuery
 * over the QCounterRuleEntity metamodel. Each entity-level method has a DTO twin that converts
 * with ParseUtil.parseValue and then delegates, so a save from either side passes the same checks.
 * A save needs a name and a code, and it rejects a name or code already held by a row with a
 * different id. It then merges the rule with its name trimmed. The class-level @Transactional runs
 * each public method in a transaction.
 */
package com.melnelor.number.services.impl;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.attributes.CounterAttribute;
import com.melnelor.api.number.dto.CounterRuleDTO;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.number.CounterRule;
import com.melnelor.number.entites.CounterRuleEntity;
import com.melnelor.number.entites.QCounterRuleEntity;
import com.melnelor.number.services.CounterRuleService;

import java.util.List;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CounterRuleImpl implements CounterRuleService {

    @Autowired
    private EntityManager em;

    /**
     * Shared metamodel root; every query in this class filters, orders and deletes through its
     * paths.
     */
    private QCounterRuleEntity QCounterRule = QCounterRuleEntity.counterRuleEntity;

    @Override
    public CounterRule getCounterRuleById(String counterRuleId) {
        // em.find gives null when no row has this id, and getCounterRuleDTOById passes that result
        // straight to toDTO.
        CounterRule counterRule = em.find(CounterRuleEntity.class, counterRuleId);
        return counterRule;
    }

    @Override
    public CounterRule getCounterRuleByCode(String counterRuleCode) {
        // first() takes one matching row; saveCounterRule treats a null result as "code not in
        // use".
        CounterRule counterRule = JpaQuery.select(em, QCounterRule).from(QCounterRule).where(QCounterRule.code.eq(counterRuleCode)).first();
        return counterRule;
    }

    @Override
    public CounterRule getCounterRuleByName(String counterRuleName) {
        CounterRule counterRule = JpaQuery.select(em, QCounterRule).from(QCounterRule).where(QCounterRule.name.eq(counterRuleName)).first();
        return counterRule;
    }

    @Override
    public CounterRule saveCounterRule(CounterRule counterRule) {
        if (StringUtil.isEmpty(counterRule.getName()) || StringUtil.isEmpty(counterRule.getCode())) {
            throw new RuntimeException("计数器规则名称或编码为空！");
        }
        // 验证名称是否存在
        CounterRule counterRuleByName = getCounterRuleByName(counterRule.getName().trim());
        // A match on the same id is the record being updated, so it passes. When the incoming rule
        // has no id yet, any existing match fails equals and the save is rejected.
        if (null != counterRuleByName && !counterRuleByName.getId().equals(counterRule.getId())) {
            throw new RuntimeException("计数器规则名称重复！");
        }
        // 验证编码是否存在
        CounterRule counterRuleByCode = getCounterRuleByCode(counterRule.getCode());
        // The code is compared exactly as given; unlike the name, it is not trimmed before the
        // lookup or the store.
        if (null != counterRuleByCode && !counterRuleByCode.getId().equals(counterRule.getId())) {
            throw new RuntimeException("计数器规则编码重复！");
        }
        // The name is checked above as it will be stored, trimmed.
        counterRule.setName(counterRule.getName().trim());
        // merge inserts or updates and returns the managed instance, so callers should use the
        // return value, not the argument.
        return em.merge(counterRule);
    }

    @Override
    public void removeCounterRuleByIds(String... counterRuleIds) {
        // A null or empty id array skips the delete entirely instead of running an IN query with
        // no values.
        if (counterRuleIds != null && counterRuleIds.length > 0) {
            JpaQuery.delete(em, QCounterRule).where(QCounterRule.id.in(counterRuleIds)).execute();
        }
    }

    @Override
    public List<CounterRule> listCounterRuleByIds(String... counterRuleIds) {
        // No ordering is applied, so rows come back in whatever order the database yields.
        List<CounterRule> counterRules = JpaQuery.select(em, QCounterRule).from(QCounterRule).where(QCounterRule.id.in(counterRuleIds)).toList(CounterRule.class);
        return counterRules;
    }

    @Override
    public List<CounterRule> listCounterRuleByCodes(String... counterRuleCodes) {
        List<CounterRule> counterRules = JpaQuery.select(em, QCounterRule).from(QCounterRule).where(QCounterRule.code.in(counterRuleCodes)).toList(CounterRule.class);
        return counterRules;
    }

    @Override
    public QueryResult<CounterRuleDTO> searchCounterRule(QueryFilter filter) {
        // The filter's search text is matched against the name column; results are newest-id-first
        // and paged by the same filter.
        QueryResult<CounterRuleDTO> queryResult = JpaQuery.select(em, QCounterRule)
                .from(QCounterRule).where(filter, QCounterRule.name).orderBy(QCounterRule.id.desc()).page(filter).toQueryResult(CounterRuleDTO.class);
        return queryResult;
    }

    @Override
    public CounterRuleDTO getCounterRuleDTOById(String counterRuleId) {
        return toDTO(getCounterRuleById(counterRuleId));
    }

    private CounterRuleDTO toDTO(CounterRule counterRule) {
        return ParseUtil.parseValue(CounterRuleDTO.class,counterRule);
    }

    @Override
    public CounterRuleDTO getCounterRuleDTOByCode(String counterRuleCode) {
        return toDTO(getCounterRuleByCode(counterRuleCode));
    }

    @Override
    public CounterRuleDTO getCounterRuleDTOByName(String counterRuleName) {
        return toDTO(getCounterRuleByName(counterRuleName));
    }

    @Override
    public CounterRuleDTO saveCounterRule(CounterRuleDTO counterRule) {
        // The DTO is copied into a fresh entity so the entity overload's name and code checks and
        // its merge apply unchanged.
        CounterRuleEntity counterRuleEntity = ParseUtil.parseValue(CounterRuleEntity.class,counterRule);
        return toDTO(saveCounterRule(counterRuleEntity));
    }

    @Override
    public List<CounterRuleDTO> listCounterRuleDTOByIds(String[] counterRuleIds) {
        return ParseUtil.parseList(CounterRuleDTO.class,listCounterRuleByIds(counterRuleIds));
    }

    @Override
    public List<CounterRuleDTO> listCounterRuleDTOByCodes(String[] counterRuleCodes) {
        return ParseUtil.parseList(CounterRuleDTO.class,listCounterRuleByCodes(counterRuleCodes));
    }

    @Override
    public String getCodeByAttributes(NumberAttribute attribute) {
        // Only a CounterAttribute carries a counter code; any other attribute type yields null.
        if(attribute instanceof CounterAttribute){
            CounterAttribute counterAttribute = (CounterAttribute) attribute;
            return counterAttribute.getCode();
        }
        return null;
    }
}
