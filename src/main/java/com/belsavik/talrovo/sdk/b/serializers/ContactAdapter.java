package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.Contact;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link Contact}</p>
 * <code><pre>
 * {
 *     firstName: String,
 *     lastName: String,
 *     email: String,
 *     phone: String
 * }
 * </pre></code>
 */
public class ContactAdapter extends JsonConverter<Contact> {

    ContactAdapter(final JsonMapper context) {
        super(context, Contact.class);
    }

    @Override
    protected Contact fromJsonObject(final JSONObject source) {
        return new Contact(getString(source, "firstName"),
                getString(source, "lastName"),
                getString(source, "email"),
                getString(source, "phone"));
    }

    @Override
    protected JSONObject toJsonObject(final Contact model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "firstName", model.getFirstName());
        putString(entry, "lastName", model.getLastName());
        putString(entry, "email", model.getEmail());
        putString(entry, "phone", model.getPhone());
        return entry;
    }
}
