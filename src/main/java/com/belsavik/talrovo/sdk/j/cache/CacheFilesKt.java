/*
 * Removes regular files in one directory whose last-modified time is earlier than a given
 * epoch-millisecond timestamp. It collects the matches first and then deletes them.
 */
package com.belsavik.talrovo.sdk.j.cache;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CacheFilesKt {
    public static final void deleteFilesOlderThan(File $receiver, long age) {
        Intrinsics.checkParameterIsNotNull($receiver, "$this$deleteFilesOlderThan");
        File[] files = $receiver.listFiles();
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted. Subdirectories are never entered.
        if (files != null) {
            Collection oldFiles = (Collection) (new ArrayList());
            for (File file : files) {
                boolean isOldFile;
                // The comparison is strict, so a file stamped exactly at the cutoff is kept. The
                // isFile test leaves directories out.
                if (file.lastModified() < age) {
                    Intrinsics.checkExpressionValueIsNotNull(file, "it");
                    isOldFile = file.isFile();
                } else {
                    isOldFile = false;
                }

                if (isOldFile) {
                    oldFiles.add(file);
                }
            }

            for (File file : (List<File>) oldFiles) {
                file.delete();
            }
        }
    }
}
