/*
 * Loads one universal ticket template's configuration from disk. It builds the file path from the
 * base directory and template name, checks that the file exists, reads its bytes and maps the
 * UTF-8 JSON into a TemplateConfig. Every read or parse failure is wrapped by buildError into a
 * TEMPLATE_LOAD_FAILED BrandDataException. A missing file is reported as a result with neither
 * config nor failure.
 */
package com.belsavik.talrovo.sdk.cache.loaders;

import com.belsavik.talrovo.sdk.model.TemplateConfig;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.brand.BrandDataException;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.json.JsonMapper;
import com.belsavik.talrovo.sdk.storage2.AsyncReader;
import com.belsavik.talrovo.sdk.storage2.Result;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

public class TemplateLoader {

    private final AsyncReader reader;
    private final JsonMapper jsonMapper;
    private final String baseDirectory;
    private final String templateName;

    public TemplateLoader(
        final AsyncReader reader,
        final JsonMapper jsonMapper,
        final String baseDirectory,
        final String templateName) {
        this.reader = reader;
        this.jsonMapper = jsonMapper;
        this.baseDirectory = baseDirectory;
        this.templateName = templateName;
    }

    public JobResult<TemplateConfig> load() {
        // The file sits at <baseDirectory>/templates/<templateName>/<template file name>.
        // TemplateUnpacker extracts archives into templates/<its templateFileName>, so the loader
        // only finds unpacked files when those names line up.
        final File templatesDirectory = new File(baseDirectory, "templates/" + templateName);
        final File file = new File(templatesDirectory, UniversalTicketFiles.getTemplateFileName());
        final String path = file.getAbsolutePath();

        final Result<Boolean> existsResult = reader.exists(path);
        if (existsResult.hasError()) {
            return buildError(existsResult.getError());
        } else if (!existsResult.getValue()) {
            // A missing file is not an error: callers get a null config and no failure, so they
            // have to handle the null value themselves.
            return new JobResult<>(null, null);
        }

        final Result<byte[]> result = reader.readBytes(path);
        if (result.hasError()) {
            return buildError(result.getError());
        }

        final String json = new String(result.getValue(), StandardCharsets.UTF_8);
        final TemplateConfig config;
        try {
            config = jsonMapper.fromJson(json, TemplateConfig.class);
        } catch (JSONException e) {
            return buildError(new JsonException(e.getMessage()));
        }

        return new JobResult<>(config, null);
    }

    private JobResult<TemplateConfig> buildError(final ErrorCause errorCause) {
        final BrandDataException exception = new BrandDataException(BrandDataException.TEMPLATE_LOAD_FAILED, errorCause);
        return new JobResult<>(null, exception);
    }
}
