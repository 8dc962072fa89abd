/*
 * Generic serializable key/value pair. The key is always a String, while the value type is chosen
 * by the caller, such as String or Long.
 */
package com.belvodex.hmp_knowledge_base.vo;

import java.io.Serializable;

public class KeyValueEntitry<ValueType> implements Serializable {
    private String Key;
    private ValueType Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        this.Key = key;
    }

    public ValueType getValue() {
        return Value;
    }

    public void setValue(ValueType value) {
        this.Value = value;
    }

}
