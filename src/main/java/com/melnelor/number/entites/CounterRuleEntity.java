package com.melnelor.number.entites;

import com.melnelor.number.CounterRule;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Persistent counter rule. Code and name are each unique and required, so saving a second rule
 * with an existing code or name fails at the database.
 */
@Entity
@Table(name = "DC_COUNTER_RULE", 
indexes = {
		@Index(columnList = "F_CODE"),
		@Index(columnList = "F_NAME"),
		@Index(columnList = "ID,F_CODE"),
		@Index(columnList = "ID,F_NAME"),
		@Index(columnList = "ID,F_CODE,F_NAME")
})
public class CounterRuleEntity implements Serializable, CounterRule {

	private static final long serialVersionUID = 9038971197930471045L;

	// Id is a generated UUID string, filled in on first save when left null; 40 characters hold
	// it.
	@Id
	@GeneratedValue(generator = "counterRuleId")
	@GenericGenerator(name = "counterRuleId", strategy = "uuid")
	@Column(name = "ID", length = 40, nullable = false, unique = true)
	private String id;

	@Column(name = "F_CODE", length = 60, nullable = false, unique = true)
	private String code;

	@Column(name = "F_NAME", length = 100, nullable = false, unique = true)
	private String name;

	// Optional display alias; unlike name it need not be unique.
	@Column(name = "F_NICK", length = 100)
	private String nick;

	// Nullable; no initial value is enforced here, so readers must handle null.
	@Column(name = "F_INIT_VAL")
	private Integer initialValue;

	// Nullable like the initial value; no default step is set by this entity.
	@Column(name = "F_STEP_LEN")
	private Integer stepLength;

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
	 * @return the code
	 */
	@Override
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	@Override
	public void setCode(String code) {
		this.code = code;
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
	 * @return the nick
	 */
	@Override
	public String getNick() {
		return nick;
	}

	/**
	 * @param nick
	 *            the nick to set
	 */
	@Override
	public void setNick(String nick) {
		this.nick = nick;
	}

	/**
	 * @return the initialValue
	 */
	@Override
	public Integer getInitialValue() {
		return initialValue;
	}

	/**
	 * @param initialValue
	 *            the initialValue to set
	 */
	@Override
	public void setInitialValue(Integer initialValue) {
		this.initialValue = initialValue;
	}

	/**
	 * @return the stepLength
	 */
	@Override
	public Integer getStepLength() {
		return stepLength;
	}

	/**
	 * @param stepLength
	 *            the stepLength to set
	 */
	@Override
	public void setStepLength(Integer stepLength) {
		this.stepLength = stepLength;
	}

}
