/*
 * Runs a folder-migration job once on its own thread and lets a caller block later for the
 * outcome. The constructor wraps the job in a FutureTask that returns a caught StorageException
 * rather than throwing it, and returns null on success. start gives the task to a new
 * single-thread executor. awaitResult blocks on the task and surfaces any failure as a
 * StorageException, thrown without a checked declaration. awaitResult must follow start, or it
 * waits indefinitely.
 */
package com.belsavik.talrovo.sdk.job;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.talrovo.sdk.crypto.ObfuscationException;
import com.belsavik.talrovo.sdk.platform.storage.MigrateToTalrovoFolderJob;
import com.belsavik.talrovo.sdk.storage2.StorageException;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public final class StorageMigration {
    private final MigrateToTalrovoFolderJob migrationJob;
    private final FutureTask<StorageException> task;

    public StorageMigration(MigrateToTalrovoFolderJob migrateToTalrovoFolderJob) {
        Intrinsics.checkParameterIsNotNull(migrateToTalrovoFolderJob, "migrateToTalrovoFolderJob");

        migrationJob = migrateToTalrovoFolderJob;
        task = new FutureTask<>(new Callable<StorageException>() {
            @Override
            public StorageException call() throws ObfuscationException {
                try {
                    StorageMigration.getMigrationJob(StorageMigration.this).execute();
                    return null;
                } catch (StorageException failure) {
                    return failure;
                }
            }
        });
    }

    public static final MigrateToTalrovoFolderJob getMigrationJob(StorageMigration migration) {
        return migration.migrationJob;
    }

    public final void start() {
        // Calling start again makes another executor, but a FutureTask runs its callable at most
        // once, so the migration is not repeated.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkExpressionValueIsNotNull(service, "Executors.newSingleThreadExecutor()");
        service.execute(task);
        // shutdown still lets the submitted task run, and then the thread ends.
        service.shutdown();
    }

    public final void awaitResult() {
        try {
            try {
                StorageException failure = task.get();
                if (failure != null) {
                    // Thrown inside the try, so the catch below wraps this one too in a
                    // StorageException with the fixed message.
                    throw failure;
                }
                return;
            } catch (Exception e) {
                throw new StorageException("Failed storage migration", e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original Throwable is thrown unchanged. At the
        // call site T is inferred as RuntimeException, so no throws clause is needed, and the
        // method never returns normally.
        throw (T) thrown;
    }
}
