/*
 * Keeps one JsonMapper, supplied to the constructor and held in a final field.
 */
package com.belsavik.talrovo.sdk.wiring2;

import com.belsavik.talrovo.sdk.json.JsonMapper;

public class DependencyHolder {

    private final JsonMapper dependency;

    public DependencyHolder(JsonMapper dependency) {
        this.dependency = dependency;
    }
}
