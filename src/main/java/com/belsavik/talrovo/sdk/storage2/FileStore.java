/*
 * Declares folder-and-file storage operations that hand back a Result instead of declaring
 * exceptions. deleteFolder takes only a folder name, while the other five address one file by
 * folder and file name.
 */
package com.belsavik.talrovo.sdk.storage2;

import java.util.Date;

/**
 * Interface FileStore defines file-based interactions.
 */
public interface FileStore {

    Result<Void> deleteFolder(String folderName);

    Result<byte[]> read(String folderName, String fileName);

    Result<Void> write(String folderName, String fileName, byte[] data);

    Result<Void> delete(String folderName, String fileName);

    Result<Date> lastModified(String folderName, String fileName);

    Result<Boolean> exists(String folderName, String fileName);

}
