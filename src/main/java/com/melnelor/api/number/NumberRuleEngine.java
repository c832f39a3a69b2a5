package com.melnelor.api.number;

import com.melnelor.api.number.attributes.CounterAttribute;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the variables of a rule string: literal text with variables in braces, {Type} or
 * {Type:argument}. For example 〔{Year}〕{Counter:FW}号 holds a Year variable and the counter FW.
 */
public final class NumberRuleEngine {

    /**
     * Group 1 is the name, which stops at a colon or brace. Group 2 is the optional argument,
     * which may be empty or hold further colons. Text with no closing brace matches nothing and
     * stays literal.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\{([^{}:]+)(?::([^{}]*))?}");

    private NumberRuleEngine() {
    }

    /**
     * @return the variables of the rule in their order; none for a null or blank rule
     */
    public static List<NumberAttribute> resolve(String rule) {
        List<NumberAttribute> attributes = new ArrayList<>();
        if (rule == null) {
            return attributes;
        }
        Matcher matcher = VARIABLE.matcher(rule);
        while (matcher.find()) {
            NumberAttribute attribute;
            // Only the exact name Counter becomes a CounterAttribute; a bare {Counter} gets a null
            // code.
            if (CounterAttribute.TYPE.equals(matcher.group(1))) {
                CounterAttribute counter = new CounterAttribute();
                counter.setCode(matcher.group(2));
                attribute = counter;
            } else {
                attribute = new NumberAttribute();
                attribute.setType(matcher.group(1));
            }
            attributes.add(attribute);
        }
        return attributes;
    }
}
