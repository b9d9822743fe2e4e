/*
 * Performs file operations on plain path strings, and every public method first blocks on
 * guard.awaitResult() so no file is touched before the StorageMigration result is ready. write,
 * read, delete and list go through StoredFile objects from fileFactory, while lastModified and
 * exists2 use java.io.File directly. Failures are wrapped in StorageException; delete throws it
 * undeclared.
 */
package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.job.StorageMigration;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * RawFileStore works on plain paths, waiting on the guard before each operation.
 */
public class RawFileStore {

    private final StoredFile.FileFactory fileFactory;
    private final StorageMigration guard;

    RawFileStore(StoredFile.FileFactory fileFactory, StorageMigration guard) {
        this.fileFactory = fileFactory;
        this.guard = guard;
    }

    public void write(String path, byte[] data) throws StorageException {
        guard.awaitResult();

        StoredFile file = fileFor(path);

        // The boolean from mkdirs is not checked, since false also means the directories already
        // exist; a real failure shows up as the write error below.
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }

        try {
            file.write(data);
        } catch (IOException | SecurityException | StorageException e) {
            throw new StorageException("Failed writing to file", e);
        }
    }

    public byte[] read(String path) throws StorageException {
        guard.awaitResult();

        StoredFile file = fileFor(path);
        try {
            return file.read();
        } catch (IOException | SecurityException e) {
            throw new StorageException("Failed reading file", e);
        }
    }

    public void delete(String path) {
        guard.awaitResult();

        StoredFile file = fileFor(path);
        try {
            // A false return becomes a StorageException naming the path, while IOException and
            // SecurityException are wrapped with a generic message.
            if (!file.delete()) {
                throw sneakyThrow(new StorageException(String.format("Couldn't delete file %s.", path)));
            }
        } catch (IOException | SecurityException e) {
            throw sneakyThrow(new StorageException("Failed deleting file", e));
        }
    }

    public void deleteAll(String folder) throws StorageException {
        // awaitResult runs here, then again inside list and inside each delete, so a single
        // deleteAll calls it several times.
        guard.awaitResult();

        // Only the entries list returns are passed to delete; the folder itself is not removed,
        // and the first failing delete stops the loop with the remaining files left in place.
        for (String filename : list(folder)) {
            File file = childFile(folder, filename);
            // getAbsolutePath makes this path absolute, while the other methods use the caller's
            // path as given.
            delete(file.getAbsolutePath());
        }
    }

    public List<String> list(String path) throws StorageException {
        guard.awaitResult();
        File dir = new File(path);

        StoredFile file = fileFactory.create(dir);
        // A missing directory yields an empty new LinkedList rather than an error, so deleteAll on
        // an absent folder does nothing.
        if (!file.exists()) {
            return new LinkedList<>();
        }

        try {
            return file.list();
        } catch (IOException | SecurityException e) {
            throw new StorageException("Failed listing files in directory", e);
        }
    }

    public Date lastModified(String path) throws StorageException {
        guard.awaitResult();

        File file = new File(path);
        try {
            // File.lastModified returns 0 for a missing file, so existence is checked first to
            // throw instead of returning a Date at the epoch.
            if (!file.exists()) {
                throw new StorageException("File does not exist");
            }
            return new Date(file.lastModified());
        } catch (SecurityException e) {
            throw new StorageException("Failed to get file data", e);
        }
    }

    public boolean exists2(String path) {
        guard.awaitResult();

        // Nothing is caught, so a SecurityException from File.exists propagates unchecked.
        return new File(path).exists();
    }

    /**
     * Return a File for a path and folder.
     */
    private File childFile(String dir, String filename) {
        return new File(dir, filename);
    }

    /**
     * Return a StoredFile object for a path.
     */
    private StoredFile fileFor(String path) {
        return fileFactory.create(new File(path));
    }

    /**
     * Throws a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
