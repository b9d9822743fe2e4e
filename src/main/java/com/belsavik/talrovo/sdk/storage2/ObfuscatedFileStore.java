package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.crypto.NameObfuscator;
import com.belsavik.talrovo.sdk.crypto.ObfuscationException;
import java.io.File;
import java.util.Date;

/**
 * ObfuscatedFileStore obfuscates folder and file names, builds their path under a root folder
 * and passes that path on to a RawFileStore.
 */
public class ObfuscatedFileStore {

    private final RawFileStore rawStore;
    private final NameObfuscator nameObfuscator;
    /**
     * Used as the parent in new File(rootFolder, ...), so a relative value yields paths relative
     * to the working directory.
     */
    private final String rootFolder;

    ObfuscatedFileStore(RawFileStore rawStore,
            NameObfuscator nameObfuscator,
            String rootFolder) {
        this.rawStore = rawStore;
        this.nameObfuscator = nameObfuscator;
        this.rootFolder = rootFolder;
    }

    public void write(String folder, String fileName, byte[] data) throws StorageException {
        String path = filePath(folder, fileName);
        rawStore.write(path, data);
    }

    public byte[] read(String folder, String fileName) throws StorageException {
        String path = filePath(folder, fileName);
        return rawStore.read(path);
    }

    /**
     * Declares no exception, yet both name mapping and rawStore.delete can raise StorageException
     * undeclared; callers wanting to handle it must catch Exception.
     */
    public void delete(String folder, String fileName) {
        String path = filePath(folder, fileName);
        rawStore.delete(path);
    }

    /**
     * Only the folder name is mapped here, and RawFileStore.deleteAll removes just the entries
     * listed in that folder.
     */
    public void deleteFolder(String folder) throws StorageException {
        String path = folderPath(folder);
        rawStore.deleteAll(path);
    }

    public Date lastModified(String folder, String fileName) throws StorageException {
        String path = filePath(folder, fileName);
        return rawStore.lastModified(path);
    }

    public boolean exists(String folder, String fileName) {
        String path = filePath(folder, fileName);
        // Existence is checked on the mapped path, so the plain names never reach the file system.
        return rawStore.exists2(path);
    }

    /**
     * Return the path of the obfuscated file, while throwing StorageException if obfuscation fails.
     */
    private String filePath(String folder, String filename) {

        folder = obfuscateFolder(folder);
        File folderPath = new File(rootFolder, folder);

        filename = obfuscateFile(filename);
        return new File(folderPath, filename).getPath();
    }

    /**
     * Return the path of the obfuscated folder, while throwing StorageException if obfuscation fails.
     */
    private String folderPath(String folder) {
        folder = obfuscateFolder(folder);
        return new File(rootFolder, folder).getPath();
    }

    private String obfuscateFolder(String folder) {
        try {
            return nameObfuscator.obfuscate(folder);
        } catch (ObfuscationException e) {
            throw sneakyThrow(new StorageException(String.format("Obfuscation failed for folder %s", folder), e));
        }
    }

    private String obfuscateFile(String fileName) {
        try {
            return nameObfuscator.obfuscate(fileName);
        } catch (ObfuscationException e) {
            throw sneakyThrow(new StorageException(String.format("Obfuscation failed for file %s", fileName), e));
        }
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Casting to the inferred T lets a checked StorageException leave methods without a throws
        // clause. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)", so the compiler treats that branch as ending.
        throw (T) throwable;
    }
}
