package com.belsavik.talrovo.sdk.b.serializers;

import com.belsavik.talrovo.sdk.booking.model.ProductItem;
import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;

import org.json.JSONObject;

/**
 * <p>A {@code JsonConverter} implementation to convert between {@link ProductItem}</p>
 * <code><pre>
 * {
 *      stepId: String,
 *      value:  String[]
 *
 * }
 * </pre></code>
 */
public class StepAdapter extends JsonConverter<ProductItem> {

    StepAdapter(final JsonMapper context) {
        super(context, ProductItem.class);
    }

    @Override
    protected ProductItem fromJsonObject(final JSONObject source) {
        // stepId becomes the model's name and the "value" array becomes its codes. toJsonObject reads
        // them back through getName and getCodes.
        return new ProductItem(getString(source, "stepId"),
                getList(source, "value", String.class)
        );
    }

    @Override
    protected JSONObject toJsonObject(final ProductItem model) {
        final JSONObject entry = new JSONObject();
        putString(entry, "stepId", model.getName());
        putList(entry, "value", model.getCodes());
        return entry;
    }
}
