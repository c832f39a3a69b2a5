/*
 * JPA entity for one row of table DC_NUMBER_RULE, exposed to the rest of the program through the
 * NumberRule interface that its accessors implement. The id is filled in by Hibernate's "uuid"
 * generator when the row is persisted, and the remaining fields are plain mapped columns.
 * QNumberRuleEntity provides the matching Querydsl query paths.
 */
package com.melnelor.number.entites;

import com.melnelor.number.NumberRule;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Each of the rule, name and group-id columns gets a single-column index, and each is also paired
 * with ID in a composite index.
 */
@Entity
@Table(name = "DC_NUMBER_RULE",
indexes = {
		@Index(columnList = "F_RULE"),
		@Index(columnList = "F_NAME"),
		@Index(columnList = "F_RULE_GRP_ID"),
		@Index(columnList = "ID,F_RULE"),
		@Index(columnList = "ID,F_NAME"),
		@Index(columnList = "ID,F_RULE_GRP_ID"),
		@Index(columnList = "ID,F_RULE,F_NAME,F_RULE_GRP_ID")
})
public class NumberRuleEntity implements Serializable, NumberRule {

	private static final long serialVersionUID = 9032171345930471045L;

	// The "uuid" generator yields a 32-character hex string, which fits within the 40-character
	// column.
	@Id
	@GeneratedValue(generator = "numberRuleId")
	@GenericGenerator(name = "numberRuleId", strategy = "uuid")
	@Column(name = "ID", length = 40, nullable = false, unique = true)
	private String id;

	// The name is required and unique, so saving a second rule with an existing name is rejected
	// by the database.
	@Column(name = "F_NAME", length = 100, nullable = false, unique = true)
	private String name;

	@Column(name = "F_RULE", length = 400)
	private String rule;

	// This column is non-null, so sortNo must be set before the entity is persisted.
	@Column(name = "F_SORTNO", nullable = false)
	private Integer sortNo;

	// The group is held as a plain id string rather than a mapped association, so loading a rule
	// never loads its group.
	@Column(name = "F_RULE_GRP_ID", length = 40)
	private String ruleGroupId;

	/**
	 * @return the id
	 */
	@Override
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	@Override
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the rule
	 */
	@Override
	public String getRule() {
		return rule;
	}

	/**
	 * @param rule
	 *            the rule to set
	 */
	@Override
	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * @return the sortNo
	 */
	@Override
	public Integer getSortNo() {
		return sortNo;
	}

	/**
	 * @param sortNo
	 *            the sortNo to set
	 */
	@Override
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	/**
	 * @return the ruleGroupId
	 */
	@Override
	public String getRuleGroupId() {
		return ruleGroupId;
	}

	/**
	 * @param numberRuleGroupId
	 *            the ruleGroupId to set
	 */
	@Override
	public void setRuleGroupId(String numberRuleGroupId) {

		// Note that the parameter name differs from the field it sets.
		this.ruleGroupId = numberRuleGroupId;
	}

}
