/*
 * Configures a request handler for RequestType.DEVICE_LOGIN with CachedFile as its input type and
 * CacheKey as its result type, the same types as the install handler.
 */
package com.belsavik.talrovo.sdk.request.device;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.storage.cache.CachedFile;
import com.belsavik.talrovo.sdk.storage.cache.CacheKey;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Sends a device login request to the backend, without a call factory.
 */
public class DeviceLoginRequest extends BaseRequestHandler<CachedFile, CacheKey> {

    public DeviceLoginRequest(RequestFactories.RequestFactory requestFactory) {
        // Passes null as the call factory, so the base class gets only the request factory from
        // this handler.
        super(RequestType.DEVICE_LOGIN, requestFactory, null, CacheKey.class);
    }
}
