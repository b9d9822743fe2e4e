/*
 * Deletes stale regular files from one cache directory, using a cutoff of 24 hours before the
 * current time, and reports completion as a JobResult.
 */
package com.belsavik.talrovo.sdk.j.cache;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.talrovo.sdk.job.JobResult;

import java.io.File;

/**
 * deletes all cached files which are older than 24 hours.
 */
public final class CacheCleaner {
    private final File cacheDirectory;

    public CacheCleaner(File cacheDirectory) {
        Intrinsics.checkParameterIsNotNull(cacheDirectory, "cacheDirectory");
        this.cacheDirectory = cacheDirectory;
    }

    public final JobResult<Void> clearOldFiles() {
        // 86,400,000 ms is 24 hours. At a clock of 1,000,000,000,000 ms the cutoff is
        // 999,913,600,000.
        long cutoff = System.currentTimeMillis() - 86400000L;

        CacheFilesKt.deleteFilesOlderThan(cacheDirectory, cutoff);
        return new JobResult<>(null, null);
    }
}
