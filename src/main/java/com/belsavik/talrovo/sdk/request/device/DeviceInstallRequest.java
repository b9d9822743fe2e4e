/*
 * Configures a request handler for RequestType.DEVICE_INSTALL whose input type is CachedFile and
 * whose result type is CacheKey.
 */
package com.belsavik.talrovo.sdk.request.device;

import com.belsavik.talrovo.sdk.handler.BaseRequestHandler;
import com.belsavik.talrovo.sdk.storage.cache.CachedFile;
import com.belsavik.talrovo.sdk.storage.cache.CacheKey;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestFactories;
import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

/**
 * Sends a device install request to the backend, without a call factory.
 */
public class DeviceInstallRequest extends BaseRequestHandler<CachedFile, CacheKey> {

    public DeviceInstallRequest(RequestFactories.RequestFactory requestFactory) {
        // The call factory argument is null, because this constructor takes only a request
        // factory, unlike the account handlers.
        super(RequestType.DEVICE_INSTALL, requestFactory, null, CacheKey.class);
    }
}
