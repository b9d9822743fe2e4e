package backend;

import com.belsavik.talrovo.sdk.platform.network.auth.RequestType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in part: the backend's device registration endpoints (broker DEVICE_INSTALL and
 * DEVICE_LOGIN). The request is the SDK's CachedFile: "path" holds the app password, and on login
 * "mimeType" holds the device id that install gave out. The reply is its CacheKey: "key" is the
 * device id, "credentials" the device session ("userId" its token, "secret" its expiry in ms).
 */
final class DeviceEndpoints {

    private DeviceEndpoints() {
    }

    static void register(BackendStandIn backend) {
        final BackendState state = backend.state();
        backend.broker(RequestType.DEVICE_INSTALL, call -> {
            final String password = call.request.optString("path", "");
            if (password.isEmpty()) {
                throw ServiceError.invalid("An app password is required");
            }
            final BackendState.Device device = state.installDevice(password);
            return registered(device, state.openSession(device.id));
        });
        backend.broker(RequestType.DEVICE_LOGIN, call -> {
            final BackendState.Device device = state.device(call.request.optString("mimeType", null));
            if (device == null || !device.password.equals(call.request.optString("path", null))) {
                throw ServiceError.invalid("Unknown device or wrong app password");
            }
            if (device.isBlocked()) {
                throw BackendStandIn.deviceBlocked();
            }
            device.logins++;
            return registered(device, state.openSession(device.id));
        });
    }

    private static JSONObject registered(BackendState.Device device, BackendState.Session session)
            throws JSONException {
        return new JSONObject()
                .put("key", device.id)
                .put("credentials", new JSONObject()
                        .put("userId", session.token)
                        .put("secret", session.expiry));
    }
}
