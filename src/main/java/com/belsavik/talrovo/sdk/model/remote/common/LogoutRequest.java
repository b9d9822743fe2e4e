package com.belsavik.talrovo.sdk.model.remote.common;

import com.belsavik.talrovo.sdk.data.api.base.AbstractCacheItem;

/**
 * The body of the account logout: no fields besides the request header, which names the session.
 */
public class LogoutRequest extends AbstractCacheItem {
}
