package com.belsavik.talrovo.sdk.model.remote.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The body of an entitlement update (UpdateEntitlementRequest). Nothing builds one, and no field of
 * it is named anywhere, so it has none.
 */
public class EntitlementUpdateRequest extends AbstractCacheItem {
}
