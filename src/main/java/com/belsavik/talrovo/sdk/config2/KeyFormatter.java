/*
 * Builds prefixed keys: scope "a" and name "b" turn key "id" into "a-b-id".
 */
package com.belsavik.talrovo.sdk.config2;

public class KeyFormatter {

    private final String scope;
    private final String name;

    public KeyFormatter(String scope, String name) {
        this.scope = scope;
        this.name = name;
    }

    public String qualify(String key) {
        return scope + "-" + name + "-" + key;
    }
}
