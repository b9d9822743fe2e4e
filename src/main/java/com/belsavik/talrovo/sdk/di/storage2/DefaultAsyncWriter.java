package com.belsavik.talrovo.sdk.di.storage2;

import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.storage2.AsyncWriter;
import com.belsavik.talrovo.sdk.storage2.Result;
import com.belsavik.talrovo.sdk.storage2.StorageException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into the directory named by the key (the template archive).
 */
public class DefaultAsyncWriter implements AsyncWriter {

    private final ErrorConverter errorConverter;

    public DefaultAsyncWriter(ErrorConverter errorConverter) {
        this.errorConverter = errorConverter;
    }

    @Override
    public Result<Void> writeBytes(byte[] data, String key) {
        final File directory = new File(key);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
            final byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                final File target = new File(directory, entry.getName());
                if (!target.getCanonicalPath().startsWith(directory.getCanonicalPath() + File.separator)) {
                    throw new StorageException("Archive entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    for (int n = zip.read(buffer); n != -1; n = zip.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return new Result<>(null, null);
        } catch (IOException | StorageException e) {
            return new Result<>(null, errorConverter.toServiceError(e));
        }
    }
}
