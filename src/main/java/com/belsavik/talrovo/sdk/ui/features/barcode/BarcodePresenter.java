/*
 * Presenter for the account barcode. It loads a barcode generator through the enrolment command,
 * stores it, and on request asks it for the current payload string. The fragment calls
 * loadAccountBarcodeGenerator from a job and getBarcodePayload when redrawing. Until a load has
 * stored a generator, the payload is null.
 */
package com.belsavik.talrovo.sdk.ui.features.barcode;

import kotlin.jvm.internal.Intrinsics;

import com.belsavik.talrovo.sdk.job.JobExecutor;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.enrolment.GetBarcodeDetailsCommand;
import com.belsavik.talrovo.sdk.resources.fetcher.FetchResult;
import com.belsavik.talrovo.sdk.resources.fetcher.ResultFetcher;
import com.belsavik.talrovo.sdk.ui.base.Marker;

public final class BarcodePresenter {

    private final GetBarcodeDetailsCommand getAccountBarcodeGeneratorUseCase;
    private final JobExecutor jobExecutor;
    /**
     * Null until loadAccountBarcodeGenerator runs, and replaced on every reload.
     */
    private ResultFetcher accountBarcodeGenerator;

    public BarcodePresenter(GetBarcodeDetailsCommand getAccountBarcodeGeneratorUseCase, JobExecutor jobExecutor) {
        Intrinsics.checkParameterIsNotNull(getAccountBarcodeGeneratorUseCase, "getAccountBarcodeGeneratorUseCase");
        Intrinsics.checkParameterIsNotNull(jobExecutor, "jobExecutor");
        this.getAccountBarcodeGeneratorUseCase = getAccountBarcodeGeneratorUseCase;
        this.jobExecutor = jobExecutor;

    }

    /**
     * Exposed so the fragment can schedule and cancel jobs on the same executor.
     */
    public final JobExecutor getJobExecutor() {
        return this.jobExecutor;
    }

    public final String getBarcodePayload() {
        ResultFetcher accountBarcodeGenerator = this.accountBarcodeGenerator;
        if (accountBarcodeGenerator != null) {
            // fetch is called on every payload request rather than keeping a payload.
            FetchResult payload = accountBarcodeGenerator.fetch();
            Intrinsics.checkExpressionValueIsNotNull(payload, "accountBarcodeGenerator.fetch()");
            // A fetch error gives null; otherwise the result's name is the payload.
            return payload.hasError() ? null : payload.getName();
        } else {
            return null;
        }

    }

    public final JobResult<Void> loadAccountBarcodeGenerator() {
        JobResult<ResultFetcher> result = this.getAccountBarcodeGeneratorUseCase.fetch();
        Intrinsics.checkExpressionValueIsNotNull(result, "getAccountBarcodeGenerat…e.accountBarcodeGenerator");
        // Each load replaces the previous generator.
        this.accountBarcodeGenerator = result.getResult();

        // The empty JobResult only signals completion; callers read the payload through
        // getBarcodePayload.
        JobResult<Void> result2 = new JobResult<>(null, null);

        return result2;
    }

    public static final class Factory implements Marker {
        private final GetBarcodeDetailsCommand getAccountBarcodeGeneratorUseCase;
        private final JobExecutor jobExecutor;

        public Factory(GetBarcodeDetailsCommand getAccountBarcodeGeneratorUseCase, JobExecutor jobExecutor) {
            Intrinsics.checkParameterIsNotNull(getAccountBarcodeGeneratorUseCase, "getAccountBarcodeGeneratorUseCase");
            Intrinsics.checkParameterIsNotNull(jobExecutor, "jobExecutor");
            this.getAccountBarcodeGeneratorUseCase = getAccountBarcodeGeneratorUseCase;
            this.jobExecutor = jobExecutor;
        }

        /**
         * Each call returns a new presenter with no generator loaded.
         */
        public final BarcodePresenter create() {
            return new BarcodePresenter(getAccountBarcodeGeneratorUseCase, jobExecutor);
        }
    }
}
