package com.belsavik.talrovo.sdk.json.device;

import com.belsavik.talrovo.sdk.json.JsonConverter;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage.cache.CachedFile;

import org.json.JSONObject;

/**
 * The device install and login body: "path" the app password, "mimeType" the device id (login
 * only).
 */
class CachedFileConverter extends JsonConverter<CachedFile> {

    CachedFileConverter(final JsonMapper mapper) {
        super(mapper, CachedFile.class);
    }

    @Override
    protected CachedFile fromJsonObject(final JSONObject json) {
        final CachedFile file = new CachedFile();
        file.setPath(getString(json, "path"));
        file.setMimeType(getString(json, "mimeType"));
        return file;
    }

    @Override
    protected JSONObject toJsonObject(final CachedFile file) {
        final JSONObject json = new JSONObject();
        putString(json, "path", file.getPath());
        putString(json, "mimeType", file.getMimeType());
        return json;
    }
}
