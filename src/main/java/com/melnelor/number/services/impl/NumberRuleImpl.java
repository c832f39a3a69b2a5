/*
 * Manages number rules, the groups that hold them, and the parsing of a rule's expression string
 * into NumberAttribute values by NumberRuleEngine. Rules and groups are stored through the
 * EntityManager with JpaQuery over two metamodels. Reads and saves exist in entity and DTO forms,
 * and the DTO saves convert and then delegate. saveNumberRuleDTO imports a rule by name. It reuses
 * an identical rule, renames a conflicting one, or places a new one in a group. Before saving, it
 * makes sure that every counter named in the rule's expression exists, creating the missing ones
 * through CounterRuleService. Deleting a group also deletes its rules.
 */
package com.melnelor.number.services.impl;

import com.melnelor.api.number.NumberAttribute;
import com.melnelor.api.number.NumberRuleEngine;
import com.melnelor.api.number.dto.CounterRuleDTO;
import com.melnelor.api.number.dto.NumberRuleDTO;
import com.melnelor.api.number.dto.NumberRuleGroupDTO;
import com.melnelor.common.db.criteria.JpaQuery;
import com.melnelor.common.db.criteria.QueryFilter;
import com.melnelor.common.db.criteria.QueryResult;
import com.melnelor.common.util.ParseUtil;
import com.melnelor.common.util.StringUtil;
import com.melnelor.number.CounterRule;
import com.melnelor.number.NumberRule;
import com.melnelor.number.NumberRuleGroup;
import com.melnelor.number.entites.NumberRuleEntity;
import com.melnelor.number.entites.NumberRuleGroupEntity;
import com.melnelor.number.entites.QNumberRuleEntity;
import com.melnelor.number.entites.QNumberRuleGroupEntity;
import com.melnelor.number.services.CounterRuleService;
import com.melnelor.number.services.NumberRuleService;

import java.util.List;
import java.util.UUID;

import javax.persistence.EntityManager;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@Transactional
public class NumberRuleImpl implements NumberRuleService {

    @Autowired
    private EntityManager em;

    /**
     * This class's own service, injected so that saveNumberRuleDTO reaches the other methods
     * through the Spring bean rather than by direct calls on this instance.
     */
    @Autowired
    private NumberRuleService numberRuleService;

    @Autowired
    private CounterRuleService counterRuleService;

    private QNumberRuleGroupEntity QNumberRuleGroup = QNumberRuleGroupEntity.numberRuleGroupEntity;
    private QNumberRuleEntity QNumberRule = QNumberRuleEntity.numberRuleEntity;

    @Override
    public NumberRuleDTO getNumberRuleById(String numberRuleId) {
        NumberRule numberRule = em.find(NumberRuleEntity.class, numberRuleId);
        if(numberRule==null){
            return null;
        }
        List<NumberAttribute> numberAttributes = null;
        if (!StringUtil.isEmpty(numberRule.getRule())) {
            numberAttributes = NumberRuleEngine.resolve(numberRule.getRule());
        }
        // Only the entity's fields are copied here; getNumberRuleByIdWithAttributes is the variant
        // that puts parsed attributes on the DTO.
        NumberRuleDTO numberRuleDTO = ParseUtil.parseValue(NumberRuleDTO.class, numberRule);
        return numberRuleDTO;
    }

    @Override
    public NumberRuleDTO getNumberRuleByIdWithAttributes(String numberRuleId) {
        NumberRule numberRule = em.find(NumberRuleEntity.class, numberRuleId);
        if(numberRule==null){
            return null;
        }
        List<NumberAttribute> numberAttributes = null;
        // An empty rule string is not parsed, leaving numberAttributes null.
        if (!StringUtil.isEmpty(numberRule.getRule())) {
            numberAttributes = NumberRuleEngine.resolve(numberRule.getRule());
        }
        NumberRuleDTO numberRuleDTO = ParseUtil.parseValue(NumberRuleDTO.class, numberRule);
        // Attributes are set only when parsing produced at least one entry; otherwise the DTO
        // keeps whatever parseValue gave it.
        if (!CollectionUtils.isEmpty(numberAttributes)) {
            numberRuleDTO.setAttributes(numberAttributes);
        }
        return numberRuleDTO;
    }

    @Override
    public List<NumberAttribute> getAttributesByRuleStr(String ruleStr) {
        List<NumberAttribute> numberAttributes = NumberRuleEngine.resolve(ruleStr);
        return numberAttributes;
    }

    @Override
    public NumberRuleDTO getNumberRuleByName(String name) {
        NumberRule numberRule = JpaQuery.select(em, QNumberRule).from(QNumberRule).where(QNumberRule.name.eq(name)).first();
        return ParseUtil.parseValue(NumberRuleDTO.class, numberRule);
    }

    @Override
    public NumberRule saveNumberRule(NumberRule numberRule) {
        // A rule must name its group and itself; both are checked before any default or trim is
        // applied.
        if (StringUtil.isEmpty(numberRule.getRuleGroupId()) || StringUtil.isEmpty(numberRule.getName())) {
            throw new RuntimeException("文号规则信息缺失！");
        }
        // Rules without a sort number get 999, so in the ascending sortNo listings they follow
        // rules numbered 1 to 998.
        if (numberRule.getSortNo() == null) {
            numberRule.setSortNo(999);
        }
        // Unlike counter rules, no duplicate-name check is made before the merge.
        numberRule.setName(numberRule.getName().trim());
        return em.merge(numberRule);
    }

    @Override
    public void removeNumberRuleByIds(String... numberRuleIds) {
        if (numberRuleIds != null && numberRuleIds.length > 0) {
            JpaQuery.delete(em, QNumberRule).where(QNumberRule.id.in(numberRuleIds)).execute();
        }
    }

    @Override
    public void removeNumberRuleByGroupId(String numberRuleGroupId) {
        // An empty group id skips the delete, so a blank id removes nothing.
        if(!StringUtil.isEmpty(numberRuleGroupId)){
            JpaQuery.delete(em, QNumberRule).where(QNumberRule.ruleGroupId.eq(numberRuleGroupId)).execute();
        }
    }

    @Override
    public List<NumberRule> listNumberRuleByIds(String... numberRuleIds) {
        // The same ascending sortNo order is used by every rule and group listing except
        // getGroupPaths.
        List<NumberRule> numberRuleList = JpaQuery.select(em, QNumberRule).from(QNumberRule).where(QNumberRule.id.in(numberRuleIds)).orderBy(QNumberRule.sortNo.asc()).toList(NumberRule.class);
        return numberRuleList;
    }

    @Override
    public List<NumberRule> listNumberRuleByGroupId(String numberRuleGroupId) {
        List<NumberRule> numberRuleList = JpaQuery.select(em, QNumberRule).from(QNumberRule).where(QNumberRule.ruleGroupId.eq(numberRuleGroupId)).orderBy(QNumberRule.sortNo.asc()).toList(NumberRule.class);
        return numberRuleList;
    }

    @Override
    public QueryResult<NumberRuleDTO> searchNumberRule(QueryFilter filter) {
        // The second where joins each rule to its group by ruleGroupId, so a rule whose group row
        // is missing is left out. The group name is projected as ruleGroupName for the DTO, and
        // the filter's text is matched against both the rule name and the group name.
        QueryResult<NumberRuleDTO> queryResult = JpaQuery.select(em, QNumberRule, QNumberRuleGroup.name.as("ruleGroupName")).from(QNumberRule, QNumberRuleGroup)
                .where(filter, QNumberRule.name, QNumberRuleGroup.name).where(QNumberRule.ruleGroupId.eq(QNumberRuleGroup.id)).orderBy(QNumberRule.sortNo.asc())
                .page(filter).toQueryResult(NumberRuleDTO.class);
        return queryResult;
    }

    @Override
    public NumberRuleGroup getNumberRuleGroupById(String numberRuleGroupId) {
        return em.find(NumberRuleGroupEntity.class, numberRuleGroupId);
    }

    @Override
    public NumberRuleGroup saveNumberRuleGroup(NumberRuleGroup numberRuleGroup) {
        if (StringUtil.isEmpty(numberRuleGroup.getName())) {
            throw new RuntimeException("文号组名称为空！");
        }
        if (numberRuleGroup.getSortNo() == null) {
            numberRuleGroup.setSortNo(999);
        }
        numberRuleGroup.setName(numberRuleGroup.getName().trim());
        return em.merge(numberRuleGroup);
    }

    @Override
    public void removeNumberRuleGroupByIds(String... numberRuleGroupIds) {
        if (numberRuleGroupIds != null && numberRuleGroupIds.length > 0) {
            // Groups are deleted first, then each group's rules. Both steps share this method's
            // transaction.
            JpaQuery.delete(em, QNumberRuleGroup).where(QNumberRuleGroup.id.in(numberRuleGroupIds)).execute();
            for (String groupId : numberRuleGroupIds) {
                removeNumberRuleByGroupId(groupId);
            }
        }
    }

    @Override
    public List<NumberRuleGroup> listNumberRuleGroupByIds(String... numberRuleGroupIds) {
        List<NumberRuleGroup> numberRuleGroupList = JpaQuery.select(em, QNumberRuleGroup).from(QNumberRuleGroup).where(QNumberRuleGroup.id.in(numberRuleGroupIds)).orderBy(QNumberRuleGroup.sortNo.asc()).toList(NumberRuleGroup.class);
        return numberRuleGroupList;
    }

    @Override
    public QueryResult<NumberRuleGroupDTO> searchNumberRuleGroup(QueryFilter filter) {
        QueryResult<NumberRuleGroupDTO> queryResult = JpaQuery.select(em, QNumberRuleGroup).from(QNumberRuleGroup).where(filter, QNumberRuleGroup.name).orderBy(QNumberRuleGroup.sortNo.asc()).page(filter).toQueryResult(NumberRuleGroupDTO.class);
        return queryResult;
    }

    @Override
    public NumberRuleDTO saveNumberRule(NumberRuleDTO numberRule) {
        NumberRuleEntity numberRuleEntity=ParseUtil.parseValue(NumberRuleEntity.class,numberRule);
        return toDTO(saveNumberRule(numberRuleEntity));
    }

    private NumberRuleDTO toDTO(NumberRule numberRule) {
        return ParseUtil.parseValue(NumberRuleDTO.class,numberRule);
    }

    @Override
    public List<NumberRuleDTO> listNumberRuleDTOByIds(String[] numberRuleIds) {
        // The query projects straight into DTOs rather than converting loaded entities.
        List<NumberRuleDTO> numberRuleList = JpaQuery.select(em, QNumberRule).from(QNumberRule).where(QNumberRule.id.in(numberRuleIds)).orderBy(QNumberRule.sortNo.asc()).toList(NumberRuleDTO.class);
        return numberRuleList;
    }

    @Override
    public List<NumberRuleDTO> listNumberRuleDTOByGroupId(String numberRuleGroupId) {
        List<NumberRuleDTO> numberRuleList = JpaQuery.select(em, QNumberRule).from(QNumberRule).where(QNumberRule.ruleGroupId.eq(numberRuleGroupId)).orderBy(QNumberRule.sortNo.asc()).toList(NumberRuleDTO.class);
        return numberRuleList;
    }

    @Override
    public NumberRuleGroupDTO getNumberRuleGroupDTOById(String groupId) {
        return toDTO(getNumberRuleGroupById(groupId));
    }

    private NumberRuleGroupDTO toDTO(NumberRuleGroup numberRuleGroup) {
        return ParseUtil.parseValue(NumberRuleGroupDTO.class, numberRuleGroup);
    }

    @Override
    public NumberRuleGroupDTO saveNumberRuleGroup(NumberRuleGroupDTO numberRuleGroup) {
        NumberRuleGroupEntity numberRuleGroupEntity=ParseUtil.parseValue(NumberRuleGroupEntity.class,numberRuleGroup);
        return toDTO(saveNumberRuleGroup(numberRuleGroupEntity));
    }

    @Override
    public List<String> getGroupPaths() {
        // Returns each group name that has at least one rule, with duplicates removed by distinct.
        return JpaQuery.select(em, QNumberRuleGroup.name).from(QNumberRule,QNumberRuleGroup).where(QNumberRule.ruleGroupId.eq(QNumberRuleGroup.id)).distinct().toList();
    }

    @Override
    public NumberRuleGroupDTO getFirstNumberGroupDTO() {
        // No ordering is given, so "first" is whichever group row the database returns first.
        NumberRuleGroupDTO ruleGroupDTO = JpaQuery.select(em, QNumberRuleGroup).from(QNumberRuleGroup).first(NumberRuleGroupDTO.class);
        return ruleGroupDTO;
    }

    @Override
    @Transactional
    public NumberRuleDTO saveNumberRuleDTO(NumberRuleDTO sourceNumber) {
        if(sourceNumber==null){
            return null;
        }
        NumberRuleDTO result=null;
        boolean needCreate=false;
        // The name is trimmed for the lookup, matching how saveNumberRule stores it; a null name
        // fails here.
        NumberRuleDTO nowNumber=numberRuleService.getNumberRuleByName(sourceNumber.getName().trim());
        if(nowNumber==null){
            NumberRuleGroupDTO firstNumberGroupDTO = numberRuleService.getFirstNumberGroupDTO();
            // A new rule goes into whichever group the unordered first-group query returns. With no
            // group yet, a default group is created to hold it.
            if(firstNumberGroupDTO==null){
                NumberRuleGroupDTO defaultGroup=new NumberRuleGroupDTO();
                defaultGroup.setName("默认分组");
                firstNumberGroupDTO=numberRuleService.saveNumberRuleGroup(defaultGroup);
            }
            sourceNumber.setRuleGroupId(firstNumberGroupDTO.getId());
            needCreate=true;
        }else{
            // Example: stored rule "Invoice" with expression A and incoming "Invoice" with
            // expression B saves a new rule named "Invoice_" plus a random UUID in the stored
            // rule's group. An identical expression saves nothing and returns the stored rule.
            if(!StringUtil.equals(nowNumber.getRule(),sourceNumber.getRule())){
                sourceNumber.setName(nowNumber.getName()+"_"+ UUID.randomUUID());
                sourceNumber.setRuleGroupId(nowNumber.getRuleGroupId());
                needCreate=true;
            }else{
                result=nowNumber;
            }
        }
        if(needCreate){
            // Every attribute is walked so that each counter the expression refers to exists
            // before the rule that uses it is saved.
            List<NumberAttribute> attrList = numberRuleService.getAttributesByRuleStr(sourceNumber.getRule());
            //遍历编号规则表达式上和计数器相关的变量，验证是否存在，不存在则新增
            for (NumberAttribute attr:attrList) {
                String type=attr.getType();
                if(StringUtil.equals(type, "Counter")){
                    // The code comes from the attribute; a Counter-typed attribute that is not a
                    // CounterAttribute gives a null code.
                    String code = counterRuleService.getCodeByAttributes(attr);
                    CounterRule counterRuleByCode = counterRuleService.getCounterRuleByCode(code);
                    if(counterRuleByCode==null){
                        CounterRuleDTO counterRuleDTO=new CounterRuleDTO();
                        counterRuleDTO.setCode(code);
                        // saveCounterRule rejects a name held by another counter, so when some
                        // counter already uses this code as its name, the new one gets the code
                        // plus a random UUID to avoid that exception.
                        CounterRule ruleByName = counterRuleService.getCounterRuleByName(code);
                        if(ruleByName!=null){
                            counterRuleDTO.setName(code+"_"+UUID.randomUUID());
                        }else{
                            counterRuleDTO.setName(code);
                        }
                        counterRuleDTO.setNick(code);
                        // New counters start at 0 and advance by 1.
                        counterRuleDTO.setInitialValue(0);
                        counterRuleDTO.setStepLength(1);
                        // The DTO save applies the name-and-code checks, so an empty code throws
                        // and aborts the import.
                        counterRuleService.saveCounterRule(counterRuleDTO);
                    }
                }
            }
            // Saved through the DTO overload, which converts to an entity, applies the group, name
            // and sort-number checks and returns a fresh DTO.
            sourceNumber=numberRuleService.saveNumberRule(sourceNumber);
            return sourceNumber;
        }
        // Reached only when an existing rule with the same name and expression was found, so that
        // rule is returned unchanged.
        return result;
    }
}
