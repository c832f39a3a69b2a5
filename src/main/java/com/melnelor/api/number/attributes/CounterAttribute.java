package com.melnelor.api.number.attributes;

import com.melnelor.api.number.NumberAttribute;

/**
 * A {Counter:CODE} variable of a number rule: it counts with the counter rule of that code.
 */
public class CounterAttribute extends NumberAttribute {

    public static final String TYPE = "Counter";

    private String code;

    /**
     * Every instance reports Counter from construction on; the code stays null until set.
     */
    public CounterAttribute() {
        setType(TYPE);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
