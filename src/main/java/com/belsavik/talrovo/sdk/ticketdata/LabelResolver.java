package com.belsavik.talrovo.sdk.ticketdata;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads a ticket's barcode labels from its template text, a JSON object of barcode name to label
 * ("default" names the fallback). Where the object holds an object under the template's id, that
 * one is used. Text that is missing or not JSON gives no labels.
 */
final class LabelResolver {

    private LabelResolver() {
    }

    static Map<String, String> resolveLabel(final String templateText, final String templateId) {
        final Map<String, String> labels = new HashMap<>();
        if (templateText == null) {
            return labels;
        }
        try {
            JSONObject json = new JSONObject(templateText);
            if (templateId != null && json.optJSONObject(templateId) != null) {
                json = json.getJSONObject(templateId);
            }
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                final String name = names.next();
                final Object label = json.get(name);
                if (label instanceof String) {
                    labels.put(name, (String) label);
                }
            }
        } catch (JSONException e) {
            labels.clear();
        }
        return labels;
    }
}
