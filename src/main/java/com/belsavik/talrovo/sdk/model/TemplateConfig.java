package com.belsavik.talrovo.sdk.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A universal-ticket template's settings, read from its template file. Every value is text, as
 * the file holds it; a value the file lacks is null.
 */
public class TemplateConfig {

    private final Map<String, String> values;

    public TemplateConfig(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(values);
    }

    public String getTemplateId() {
        return values.get("templateId");
    }

    public String getDefaultHeight() {
        return values.get("defaultHeight");
    }

    public String getDefaultWidth() {
        return values.get("defaultWidth");
    }

    public String getColumnCount() {
        return values.get("columnCount");
    }

    public String getMaxItems() {
        return values.get("maxItems");
    }

    public String getScale() {
        return values.get("scale");
    }

    public String getPadding() {
        return values.get("padding");
    }

    public String getMarginTop() {
        return values.get("marginTop");
    }

    public String getTitle() {
        return values.get("title");
    }

    public String getSubtitle() {
        return values.get("subtitle");
    }
}
