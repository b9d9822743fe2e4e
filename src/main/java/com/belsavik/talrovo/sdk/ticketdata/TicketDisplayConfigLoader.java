/*
 * Builds a DisplayTheme in layers. The template config from the TemplateLoader sets base values,
 * each non-null field of the DisplayOptions then replaces them, and labels come from the template
 * text plus the template id. Template numbers arrive as text and are parsed leniently, so an
 * unparsable value becomes null rather than an error. A failure to load the template, or a
 * PresetException from the builder (first mapped by the ErrorConverter), is wrapped in a
 * DisplayConfigurationError with code 102.
 */
package com.belsavik.talrovo.sdk.ticketdata;

import com.belsavik.talrovo.sdk.data.entities.ticket.DisplayOptions;
import com.belsavik.talrovo.sdk.model.DisplayTheme;
import com.belsavik.talrovo.sdk.model.TemplateConfig;
import com.belsavik.talrovo.sdk.error.ErrorCause;
import com.belsavik.talrovo.sdk.error.ticket.DisplayConfigurationError;
import com.belsavik.talrovo.sdk.job.JobResult;
import com.belsavik.talrovo.sdk.cache.loaders.TemplateLoader;
import com.belsavik.talrovo.sdk.helper.ErrorConverter;
import com.belsavik.talrovo.sdk.utils.NumberParser;
import com.belsavik.talrovo.sdk.utils.NumberParsingException;

/**
 * Responsible for loading ticket display configuration, composed from various elements.
 */
public class TicketDisplayConfigLoader {

    private final TemplateLoader templateLoader;
    private final ErrorConverter errorMapper;

    public TicketDisplayConfigLoader(final TemplateLoader templateLoader,
                                     final ErrorConverter errorMapper) {
        this.templateLoader = templateLoader;
        this.errorMapper = errorMapper;
    }

    /**
     * Loads ticket display configuration. Template config is loaded by the template loader. Display
     * options and template text are supplied as arguments; display options override template values.
     *
     * @param displayOptions - display options to be applied to the configuration
     * @param templateText   - ticket template text, used for setting ticket labels
     * @return a display config resolved from all resources
     */
    public JobResult<DisplayTheme> loadDisplayConfiguration(final DisplayOptions displayOptions,
                                                            final String templateText) {
        // The template is loaded first. A failure ends the call before any option is read, so
        // options cannot stand in for a failed template load.
        final JobResult<TemplateConfig> templateConfigLoadResult = templateLoader.load();
        if (templateConfigLoadResult.hasFailure()) {
            return buildErrorResult(templateConfigLoadResult.getFailure());
        }

        // The template id stays null when the loader returns a null config, and LabelResolver then
        // receives a null id.
        String templateId = null;
        DisplayTheme.LayoutBuilder configBuilder = DisplayTheme.builder();

        final TemplateConfig templateConfig = templateConfigLoadResult.getResult();
        // A successful but null config is allowed. In that case the builder gets only option
        // values and labels.
        if (templateConfig != null) {
            templateId = templateConfig.getTemplateId();

            final Integer defaultHeight = parseIntegerOrNull(templateConfig.getDefaultHeight());
            final Integer defaultWidth = parseIntegerOrNull(templateConfig.getDefaultWidth());
            final Integer columnCount = parseIntegerOrNull(templateConfig.getColumnCount());
            final Integer maxItems = parseIntegerOrNull(templateConfig.getMaxItems());
            final Float scale = toFloatOrNull(parseDoubleOrNull(templateConfig.getScale()));
            // Padding ends up as the theme's duration (widened to Long) and margin top as its
            // layout (turned to text), through the conversions in the builder chain below.
            final Integer padding = parseIntegerOrNull(templateConfig.getPadding());
            final Integer marginTop = parseIntegerOrNull(templateConfig.getMarginTop());
            final String title = templateConfig.getTitle();
            final String subtitle = templateConfig.getSubtitle();

            // Title and subtitle are set only as a pair. If either is null, neither is set.
            if (title != null && subtitle != null) {
                configBuilder.title(title).subtitle(subtitle);
            }

            // The theme keeps no colours, sizes or time format, so those template values are not
            // carried over.
            configBuilder.columnCount(columnCount)
                .rowCount(maxItems)
                .scale(scale)
                .duration(toLongOrNull(padding))
                .layout(toStringOrNull(marginTop));
        }

        // Options are applied after the template block, so each non-null option replaces the
        // template value on the same builder field. For example, template maxItems "10" with
        // option rowCount 4 gives a row count of 4.
        final Integer rowCount = displayOptions.getRowCount();
        if (rowCount != null) {
            configBuilder.rowCount(rowCount);
        }

        // a negative value means the option is not set
        final float opacity = displayOptions.getOpacity();
        // Zero counts as set, so opacity 0 writes scale 0.0 and replaces the template scale.
        // Opacity is stored in the scale field.
        if (opacity >= 0) {
            configBuilder.scale(Float.valueOf(opacity));
        }

        final Integer duration = displayOptions.getDuration();
        if (duration != null) {
            configBuilder.duration(toLongOrNull(duration));
        }

        final Integer layout = displayOptions.getLayout();
        if (layout != null) {
            configBuilder.layout(toStringOrNull(layout));
        }

        // Labels are set last, from the template text and whatever template id was found.
        configBuilder.labels(LabelResolver.resolveLabel(templateText, templateId));

        final DisplayTheme displayTheme;
        try {
            // build can throw PresetException, which is turned into an error result here rather
            // than escaping the method.
            displayTheme = configBuilder.build();
        } catch (final DisplayTheme.PresetException e) {
            return buildErrorResult(errorMapper.toServiceError(e));
        }
        return new JobResult<>(displayTheme, null);
    }

    private JobResult<DisplayTheme> buildErrorResult(final ErrorCause failure) {
        final DisplayConfigurationError error = new DisplayConfigurationError(
                Integer.valueOf(102),
                "Failed getting Ticket Display Configuration",
                failure
        );
        return new JobResult<>(null, error);
    }

    /**
     * Returns null both for null input and for any text NumberParser rejects, so a bad template
     * value is dropped without failing the load.
     */
    private Integer parseIntegerOrNull(final String numericString) {
        if (numericString == null) {
            return null;
        }
        final Integer value;
        try {
            value = NumberParser.parseInteger(numericString);
        } catch (final NumberParsingException e) {
            return null;
        }
        return value;
    }

    /**
     * Narrowing to float can lose precision on scale values with many digits.
     */
    private Float toFloatOrNull(final Double doubleValue) {
        if (doubleValue == null) {
            return null;
        }
        return doubleValue.floatValue();
    }

    private Long toLongOrNull(final Integer value) {
        return value == null ? null : Long.valueOf(value.longValue());
    }

    private String toStringOrNull(final Integer value) {
        return value == null ? null : value.toString();
    }

    /**
     * The template holds its scale as text.
     */
    private Double parseDoubleOrNull(final String numericString) {
        if (numericString == null) {
            return null;
        }
        try {
            // The text is trimmed first, so " 1.5 " parses as 1.5 while "abc" gives null.
            // Double.valueOf also accepts forms such as "1e2" and "NaN", which pass through.
            return Double.valueOf(numericString.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
