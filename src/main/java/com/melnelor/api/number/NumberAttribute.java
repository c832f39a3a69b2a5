package com.melnelor.api.number;

/**
 * One variable of a number rule, such as {Year} in the rule string; the type names what it stands
 * for.
 */
public class NumberAttribute {

    /**
     * Set by NumberRuleEngine to the name as written in the braces, with its case kept.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
