package com.belsavik.talrovo.sdk.model.remote.account;

import com.belsavik.talrovo.sdk.data.api.base.AbstractObject;

/**
 * The reply of an entitlement update (UpdateEntitlementRequest). Nothing reads one, and no field of
 * it is named anywhere, so it has none.
 */
public class EntitlementUpdateResponse extends AbstractObject {
}
