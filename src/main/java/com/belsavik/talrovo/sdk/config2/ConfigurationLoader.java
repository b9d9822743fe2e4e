/*
 * Loads a signed SDK configuration from a stream and returns it as an SdkConfig job result, or as
 * a ConfigDataException if any step fails. The last 256 bytes of the stream are the signature and
 * everything before them is the payload. The payload is parsed as UTF-8 JSON only after the
 * verifier accepts the signature, and the parsed expiry date and version are then checked in that
 * order. Read failures, verifier errors and JSON errors become UNEXPECTED_ERROR results that keep
 * their cause, while a short input, a bad signature, expiry and version failures get codes 100 to
 * 103.
 */
package com.belsavik.talrovo.sdk.config2;

import com.belsavik.talrovo.sdk.converters.json.JsonParser;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ExecutionError;
import com.belsavik.talrovo.sdk.config.ConfigDataException;
import com.belsavik.talrovo.sdk.json3.JsonException;
import com.belsavik.talrovo.sdk.exception.checked.SdkCheckedException;
import com.belsavik.talrovo.sdk.helper.StreamReader;
import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.data.model.config.SdkConfig;
import com.belsavik.talrovo.sdk.crypto.SignatureVerifier;
import com.belsavik.talrovo.sdk.storage2.Result;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONException;

public class ConfigurationLoader implements Job<SdkConfig> {

    // Placeholder for the RSA public key modulus that verifies the SDK Configuration signature.
    private static final byte[] publicKey = {0x00};
    private static final byte[] publicExponent = {1, 0, 1};

    private final JsonParser jsonParser;
    private final InputStream configStream;
    private final ExpiryDateChecker expiryChecker;
    private final VersionChecker versionChecker;
    /**
     * Supplied by the caller of create; the parser and both checkers are built internally.
     */
    private final SignatureVerifier signatureVerifier;

    /**
     * Pairs the caller's stream and verifier with a default JSON parser and fresh expiry and
     * version checkers.
     */
    public static ConfigurationLoader create(InputStream configStream, SignatureVerifier signatureVerifier) {
        return new ConfigurationLoader(
                JsonParser.create(),
                configStream,
                new ExpiryDateChecker(),
                new VersionChecker(),
                signatureVerifier);
    }

    /**
     * Private, so create is the only way to build an instance from outside this class.
     */
    private ConfigurationLoader(
            JsonParser jsonParser,
            InputStream configStream,
            ExpiryDateChecker expiryChecker,
            VersionChecker versionChecker,
            SignatureVerifier signatureVerifier) {

        this.jsonParser = jsonParser;
        this.configStream = configStream;
        this.expiryChecker = expiryChecker;
        this.versionChecker = versionChecker;
        this.signatureVerifier = signatureVerifier;
    }

    @Override
    public JobResult<SdkConfig> execute() {
        // Load the raw bytes of the configuration data or respond with an error.
        final byte[] configData;
        try {
            configData = readConfigBytes();
        } catch (IOException e) {
            final ErrorCause cause =
                    new ExecutionError(ConfigurationLoader.class, e.getMessage());
            // The IOException message is kept as the cause, so callers see a generic unexpected
            // error with the read failure underneath.
            return unexpectedErrorResult(cause);
        }

        // Check the length of the configuration data is at least 256 bytes
        // which is the expected size of an RSA signature.
        if (!hasValidLength(configData)) {
            // Example: 255 bytes fail here with CODE_100, while exactly 256 bytes pass with an
            // empty payload.
            return errorResult(
                    ConfigDataException.CODE_100,
                    "The SDK Configuration data is not of the expected size."
            );
        }

        // Split out the configuration data and signature.
        final byte[] data = extractPayload(configData);
        // Example: for 1000 bytes, the payload is bytes 0 to 743 and the signature is bytes 744 to
        // 999.
        final byte[] signature = extractSignature(configData);

        // Verify the signature of the configuration data or respond with an error.
        final Result<Boolean> isValid =
                signatureVerifier.verify(publicKey, publicExponent, data, signature);
        if (isValid.hasError()) {
            // A verifier that fails to run is reported as unexpected, which keeps it separate from
            // a signature that was checked and rejected.
            return unexpectedErrorResult(isValid.getError());
        }
        if (Boolean.FALSE.equals(isValid.getValue())) {
            // Only an explicit false from the verifier takes this branch.
            return errorResult(
                    ConfigDataException.CODE_101,
                    "The signature in the SDK Configuration data is not valid."
            );
        }

        // Parse the JSON of the configuration data.
        final SdkConfig config;
        try {
            // Runs after verification, so bytes whose signature was rejected are never parsed.
            config = parseConfiguration(data);
        } catch (JSONException e) {
            // The org.json exception is rewrapped in the SDK's own JsonException type before it is
            // attached as the cause.
            return unexpectedErrorResult(new JsonException(e.getMessage()));
        }

        // Check the expiry date of the configuration.
        final String expiryDate = config.getExpiryDate();
        final String version = config.getVersion();
        try {
            // A null expiry date returns at once inside the checker; a badly formatted or past
            // date throws, and its message becomes the CODE_102 message.
            expiryChecker.checkExpiry(expiryDate);
        } catch (SdkCheckedException e) {
            return errorResult(
                    ConfigDataException.CODE_102,
                    e.getMessage()
            );
        }

        // Check the minimum version supported
        try {
            // The parsed version is compared with a fixed minimum, and the checker's message is
            // passed through with CODE_103.
            versionChecker.checkVersion(version, "8.1.1");
        } catch (SdkCheckedException e) {
            return errorResult(
                    ConfigDataException.CODE_103,
                    e.getMessage()
            );
        }

        // Return the parsed configuration.
        return new JobResult<>(config, null);
    }

    private byte[] readConfigBytes() throws IOException {
        final StreamReader streamReader = new StreamReader();
        return streamReader.readAll(configStream);
    }

    private boolean hasValidLength(byte[] configData) {
        // Uses >= so that a signature with no payload still passes this check.
        return configData.length >= 256;
    }

    private byte[] extractPayload(byte[] configData) {
        // Must use the same offset as extractSignature so that the two slices meet exactly and
        // cover the whole input.
        final int signatureStart = configData.length - 256;
        return Arrays.copyOfRange(configData, 0, signatureStart);
    }

    private byte[] extractSignature(byte[] configData) {
        final int signatureStart = configData.length - 256;
        return Arrays.copyOfRange(configData, signatureStart, configData.length);
    }

    private SdkConfig parseConfiguration(byte[] data) throws JSONException {
        // Bytes are decoded as UTF-8 whatever the platform default charset is.
        final String jsonString = new String(data, StandardCharsets.UTF_8);
        // The cast relies on the parser returning an SdkConfig for this input.
        return (SdkConfig) jsonParser.parse(jsonString);
    }

    /**
     * Uses the fixed UNEXPECTED_ERROR code and a generic message, and keeps the underlying cause
     * for diagnosis.
     */
    private JobResult<SdkConfig> unexpectedErrorResult(ErrorCause cause) {
        final ConfigDataException error = new ConfigDataException(
                ConfigDataException.UNEXPECTED_ERROR,
                "Unexpected error",
                cause
        );
        return new JobResult<>(null, error);
    }

    /**
     * Used for the expected failure codes; it attaches no cause, so the message passed in is the
     * only detail.
     */
    private JobResult<SdkConfig> errorResult(Integer code, String message) {
        final ConfigDataException error = new ConfigDataException(
                code,
                message,
                null
        );
        return new JobResult<>(null, error);
    }
}
