package com.belsavik.talrovo.sdk.model.remote.common;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;

/**
 * A broker reply that carries nothing beyond the broker's own fields.
 */
public class EmptyResponse extends AbstractObject {
}
