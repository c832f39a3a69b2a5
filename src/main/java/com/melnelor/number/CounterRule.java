/*
 * Declares a counter rule as id, code, name, nick, initial value and step length, each with a
 * getter and setter, and extends DistSerializable.
 */
package com.melnelor.number;

import com.melnelor.common.util.data.DistSerializable;

public interface CounterRule extends DistSerializable {

    String getId();

    void setId(String id);

    String getCode();

    void setCode(String code);

    String getName();

    void setName(String name);

    String getNick();

    void setNick(String nick);

    Integer getInitialValue();

    void setInitialValue(Integer initialValue);

    Integer getStepLength();

    void setStepLength(Integer stepLength);
}
