package com.belsavik.talrovo.sdk.storage2;

import com.belsavik.talrovo.sdk.helper.StreamReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One file on disk as RawFileStore uses it. A write goes to a temporary file beside the target,
 * which then replaces the target, so a reader never sees half a file.
 */
public class StoredFile {

    private final File file;

    StoredFile(File file) {
        this.file = file;
    }

    public File getParentFile() {
        return file.getParentFile();
    }

    public boolean exists() {
        return file.exists();
    }

    public byte[] read() throws IOException {
        try (FileInputStream in = new FileInputStream(file)) {
            return new StreamReader().readAll(in);
        }
    }

    public void write(byte[] data) throws IOException, StorageException {
        final File temporary = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temporary)) {
            out.write(data);
            out.getFD().sync();
        }
        if (!temporary.renameTo(file)) {
            temporary.delete();
            throw new StorageException(String.format("Couldn't replace file %s.", file.getPath()));
        }
    }

    public boolean delete() throws IOException {
        return file.delete();
    }

    /**
     * The names of the entries of this directory.
     */
    public List<String> list() throws IOException {
        final String[] names = file.list();
        if (names == null) {
            throw new IOException(String.format("Couldn't list %s.", file.getPath()));
        }
        return new ArrayList<>(Arrays.asList(names));
    }

    public static class FileFactory {

        public StoredFile create(File file) {
            return new StoredFile(file);
        }
    }
}
