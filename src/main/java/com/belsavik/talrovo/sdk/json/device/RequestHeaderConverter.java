package com.belsavik.talrovo.sdk.json.device;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.models.api.broker.RequestHeader;

import org.json.JSONObject;

/**
 * The "header" object of a broker request body; each field under its own name.
 */
class RequestHeaderConverter extends JsonConverter<RequestHeader> {

    RequestHeaderConverter(final JsonMapper mapper) {
        super(mapper, RequestHeader.class);
    }

    @Override
    protected RequestHeader fromJsonObject(final JSONObject json) {
        final RequestHeader header = new RequestHeader();
        header.setAuthToken(getString(json, "authToken"));
        header.setDeviceId(getString(json, "deviceId"));
        header.setDeviceModel(getString(json, "deviceModel"));
        header.setDeviceManufacturer(getString(json, "deviceManufacturer"));
        header.setOsVersion(getString(json, "osVersion"));
        header.setAppName(getString(json, "appName"));
        header.setAppVersion(getString(json, "appVersion"));
        header.setLocale(getString(json, "locale"));
        header.setTimeZone(getString(json, "timeZone"));
        header.setPlatformName(getString(json, "platformName"));
        header.setSdkVersion(getString(json, "sdkVersion"));
        header.setCreationTime(getString(json, "creationTime"));
        header.setScreenWidth(getInteger(json, "screenWidth"));
        header.setScreenHeight(getInteger(json, "screenHeight"));
        header.setVersion(getString(json, "version"));
        return header;
    }

    @Override
    protected JSONObject toJsonObject(final RequestHeader header) {
        final JSONObject json = new JSONObject();
        putString(json, "authToken", header.getAuthToken());
        putString(json, "deviceId", header.getDeviceId());
        putString(json, "deviceModel", header.getDeviceModel());
        putString(json, "deviceManufacturer", header.getDeviceManufacturer());
        putString(json, "osVersion", header.getOsVersion());
        putString(json, "appName", header.getAppName());
        putString(json, "appVersion", header.getAppVersion());
        putString(json, "locale", header.getLocale());
        putString(json, "timeZone", header.getTimeZone());
        putString(json, "platformName", header.getPlatformName());
        putString(json, "sdkVersion", header.getSdkVersion());
        putString(json, "creationTime", header.getCreationTime());
        putInteger(json, "screenWidth", header.getScreenWidth());
        putInteger(json, "screenHeight", header.getScreenHeight());
        putString(json, "version", header.getVersion());
        return json;
    }
}
