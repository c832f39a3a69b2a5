/*
 * Mutable bean with a no-argument constructor and boxed fields, so JSON bodies and property copies
 * fill it by name and leave absent values null.
 */
package com.melnelor.api.number.dto;

/**
 * A counter rule as it travels over HTTP and between services.
 */
public class CounterRuleDTO {

    /**
     * Null on a save creates a counter; an existing id updates that counter.
     */
    private String id;

    /**
     * Required on save, like name, and must be unique among counters.
     */
    private String code;

    private String name;

    private String nick;

    private Integer initialValue;

    private Integer stepLength;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Integer getInitialValue() {
        return initialValue;
    }

    public void setInitialValue(Integer initialValue) {
        this.initialValue = initialValue;
    }

    public Integer getStepLength() {
        return stepLength;
    }

    public void setStepLength(Integer stepLength) {
        this.stepLength = stepLength;
    }
}
