/*
 * Converts an ExtraOption to and from a JSON object of five strings: cardType, expiryDate, label,
 * lastFour and savedToken. Each key is read into the constructor in that order and written back
 * from the getter of the same name.
 */
package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.order.model.ExtraOption;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link ExtraOption}</p>
 * <code><pre>
 * {
 *     cardType: String,
 *     expiryDate: String,
 *     label: String,
 *     lastFour: String,
 *     savedToken: String
 * }
 * </pre></code>
 */
public class SavedCardAdapter extends JsonConverter<ExtraOption> {

    /**
     * The constructor is protected, so subclasses and classes in this package can create the
     * adapter.
     */
    protected SavedCardAdapter(final JsonMapper context) {
        super(context, ExtraOption.class);
    }

    @Override
    protected ExtraOption fromJsonObject(final JSONObject source) {
        // The five values are passed in the order cardType, expiryDate, label, lastFour,
        // savedToken. Every parameter is a String, so a misplaced argument would compile and
        // silently swap two fields.
        return new ExtraOption(getString(source, "cardType"),
                getString(source, "expiryDate"),
                getString(source, "label"),
                getString(source, "lastFour"),
                getString(source, "savedToken")
        );
    }

    @Override
    protected JSONObject toJsonObject(final ExtraOption model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "cardType", model.getCardType());
        putString(entry, "expiryDate", model.getExpiryDate());
        putString(entry, "label", model.getLabel());
        putString(entry, "lastFour", model.getLastFour());
        putString(entry, "savedToken", model.getSavedToken());
        return entry;
    }

}
