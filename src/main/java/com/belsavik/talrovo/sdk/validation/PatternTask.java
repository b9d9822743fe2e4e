/*
 * Wraps the building of a colour pattern as a job. PatternTaskFactory binds a ticket and the
 * reversed flag to a shared ColourPatternFactory, and execute asks that factory for a fresh
 * ColourPattern, returned inside a PatternResult. No colours are computed here; they are worked
 * out from the clock each time PatternResult.getColours is called.
 */
package com.belsavik.talrovo.sdk.validation;

import com.belsavik.talrovo.sdk.job.Job;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.model.Booking;
import com.belsavik.talrovo.sdk.validation.ColourPattern.ColourPatternFactory;

/**
 * A job which calculates a validation colour pattern for a ticket.
 */
public class PatternTask implements Job<PatternResult> {

    private final boolean reversed;
    private final Booking ticket;
    private final ColourPatternFactory colourPatternFactory;

    /**
     * Private, so instances come only from PatternTaskFactory.create.
     */
    private PatternTask(
        final boolean reversed,
        final Booking ticket,
        final ColourPatternFactory colourPatternFactory) {

        this.reversed = reversed;
        this.ticket = ticket;
        this.colourPatternFactory = colourPatternFactory;
    }

    @Override
    public JobResult<PatternResult> execute() {
        final ColourPattern colourPattern = colourPatternFactory.create(ticket, reversed);
        final PatternResult result = new PatternResult(colourPattern);
        // The failure slot is null because this job reports no error of its own.
        return new JobResult<PatternResult>(result, null);
    }

    public static class PatternTaskFactory {

        private final ColourPatternFactory factory;

        public PatternTaskFactory(final ColourPatternFactory factory) {
            this.factory = factory;
        }

        public PatternTask create(
            final Booking ticket,
            final boolean reversed) {

            return new PatternTask(
                reversed,
                ticket,
                factory);
        }
    }
}
