package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.ProductGroup;
import com.belsavik.talrovo.sdk.booking.model.ProductItem;
import com.belsavik.talrovo.sdk.booking.model.SelectionRequest;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link SelectionRequest}</p>
 * <code><pre>
 * {
 *     data: [ProductItem]
 * }
 * </pre></code>
 * The product lookup body: its selection steps (see StepAdapter).
 */
public class SelectionRequestAdapter extends JsonConverter<SelectionRequest> {

    SelectionRequestAdapter(final JsonMapper context) {
        super(context, SelectionRequest.class);
    }

    @Override
    protected SelectionRequest fromJsonObject(final JSONObject source) {
        return new SelectionRequest(new ProductGroup(getList(source, "data", ProductItem.class)));
    }

    @Override
    protected JSONObject toJsonObject(final SelectionRequest model) {
        final JSONObject entry = new JSONObject();
        putList(entry, "data", model.getSelection().getItems());
        return entry;
    }
}
