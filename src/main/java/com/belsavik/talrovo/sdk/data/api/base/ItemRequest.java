package com.belsavik.talrovo.sdk.data.api.base;

/**
 * A broker request body with no fields of its own (the entitlement and product restriction lists).
 */
public class ItemRequest extends AbstractCacheItem {
}
