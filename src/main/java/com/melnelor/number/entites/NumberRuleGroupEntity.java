package com.melnelor.number.entites;

import com.melnelor.number.NumberRuleGroup;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Persistent group of numbering rules. The name is required but, unlike a rule's, need not be
 * unique.
 */
@Entity
@Table(name = "DC_NUMBER_RULE_GROUP",
indexes = {
		@Index(columnList = "F_NAME"),
		@Index(columnList = "ID,F_NAME")
})
public class NumberRuleGroupEntity implements Serializable, NumberRuleGroup {

	// Changing it stops groups serialized with the current value from reading back.
	private static final long serialVersionUID = 9032171345930471046L;

	// Hibernate's uuid strategy fills the id when a group is first persisted; its 32 hex
	// characters fit the 40-character column.
	@Id
	@GeneratedValue(generator = "numberRuleGroupId")
	@GenericGenerator(name = "numberRuleGroupId", strategy = "uuid")
	@Column(name = "ID", length = 40, nullable = false, unique = true)
	private String id;

	// Only NOT NULL at the column; a blank name is refused earlier, on save.
	@Column(name = "F_NAME", length = 100, nullable = false)
	private String name;

	// Groups are listed by it, lowest first.
	@Column(name = "F_SORTNO", nullable = false)
	private Integer sortNo;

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

}
