package com.talrovo.storage.files;

import android.content.Context;

import java.io.File;

public class FileHelper {

    /**
     * Returns true when the file is already absent.
     */
    public boolean removeFile(File file) {
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public File getStorageDir(Context context, String dirName) {
        // Mode 0 is the private mode; the directory is created if needed.
        return context.getDir(dirName, 0);
    }
}
