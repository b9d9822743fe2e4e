/*
 * Immutable display settings built through LayoutBuilder, with class-wide static fields that
 * supply whatever the builder was not given. The builder collects optional values; build rejects a
 * missing layout with PresetException and replaces each other unset value with a static field or
 * an empty map. getSizeFor, getDefaultWidth and the label lookups read static fields at call time.
 * So reassigning one of those fields changes results for themes already built, while build-time
 * fallbacks only affect later builds.
 */
package com.belsavik.talrovo.sdk.model;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class DisplayTheme {

	/**
	 * Public, static and non-final: one value shared by every theme and builder that any code can
	 * reassign; the other public and package static fields below work the same way.
	 */
	public static int primaryColor = 0xFFE4E4E4;
	public static long timeoutSeconds = 60;
	private final Map<String, Integer> sizes;
	private final String title;
	private final String subtitle;
	private final String footer;
	private final int columnCount;
	private final int rowCount;
	private final long duration;
	private final Integer maxItems;
	private final Map<String, String> labels;
	private final String layout;
	private final int padding;
	private final float scale;
	private final int marginTop;
	private final int marginBottom;
	public static String dateTimeFormat = "HH:mm:ss dd/MM/yyyy";
	public static String timeFormat = "HH:mm:ss";
	public static String dateFormat = "dd/MM/yyyy";
	/**
	 * Package-visible static read by build as the fallback for one unset field, so a change
	 * affects only themes built afterwards.
	 */
	static int backgroundColor = 0xFFBE0F0F;
	/**
	 * Key that getDefaultLabel looks up in the labels map.
	 */
	static String defaultStyle = "default";
	/**
	 * Returned by getDefaultLabel when the labels map has no entry under defaultStyle.
	 */
	static String fallbackStyle = "Secondary";
	/**
	 * Fallback for getSizeFor, read at each call rather than copied into the theme.
	 */
	static int defaultHeight = 300;
	static int defaultWidth = 100;
	public static int accentColor = 0xFF26AF09;
	public static float defaultOpacity = 0;
	public static int textColor = 0xFFF7F7F7;
	public static int borderColor = 0xFF017FAF;

	/**
	 * Private, so outside this class a theme can only be made through LayoutBuilder.build, which
	 * always passes non-null sizes, labels and layout.
	 */
	private DisplayTheme(Map<String, Integer> sizes, String title, String subtitle, String footer, int columnCount, int rowCount, long duration, Integer maxItems, Map<String, String> labels, String layout, int padding, float scale, int marginTop, int marginBottom) {
		this.sizes = sizes;
		this.title = title;
		this.subtitle = subtitle;
		this.footer = footer;
		this.columnCount = columnCount;
		this.rowCount = rowCount;
		this.duration = duration;
		this.maxItems = maxItems;
		this.labels = labels;
		this.layout = layout;
		this.padding = padding;
		this.scale = scale;
		this.marginTop = marginTop;
		this.marginBottom = marginBottom;
	}

	/**
	 * Returns the stored size for the key, or the current defaultHeight when the key is missing or
	 * mapped to null; with an empty sizes map every key gives defaultHeight.
	 */
	public Integer getSizeFor(String key) {
		final Integer value = sizes.get(key);
		return value != null ? value : defaultHeight;
	}

	public int getDefaultWidth() {
		return defaultWidth;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getFooter() {
		return footer;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public int getRowCount() {
		return rowCount;
	}

	public long getDuration() { return duration; }

	public Integer getMaxItems() {
		return maxItems;
	}

	/**
	 * Looks up the defaultStyle key in labels; with labels {"default" -> "Main"} and the static
	 * fields unchanged it returns "Main", and with an empty map it returns fallbackStyle.
	 */
	public String getDefaultLabel() {
		final String value = labels.get(defaultStyle);
		return value != null ? value : fallbackStyle;
	}

	/**
	 * Falls back in two steps: the entry for type, else the defaultStyle entry, else
	 * fallbackStyle; so the result is non-null unless fallbackStyle itself has been set to null.
	 */
	public String getLabel(String type) {
		final String value = labels.get(type);
		return value != null ? value : this.getDefaultLabel();
	}

	public String getLayout() {
		return layout;
	}

	public int getPadding() { return padding; }

	public float getScale() { return scale; }

	public int getMarginTop() { return marginTop; }

	public int getMarginBottom() { return marginBottom; }

	/**
	 * Checked exception thrown by build, so callers must catch or declare it.
	 */
	public static class PresetException extends Exception {

		public PresetException(String reason) {
			super(reason);
		}
	}

	public static LayoutBuilder builder() {
		return new LayoutBuilder();
	}

	/**
	 * Mutable builder whose fields are all boxed so that null means not set; build can be called
	 * again after further setter calls to make another theme.
	 */
	public static class LayoutBuilder {

		private Map<String, Integer> sizes;
		private String title;
		private String subtitle;
		private String footer;
		private Integer columnCount;
		private Integer rowCount;
		private Long duration;
		private Integer maxItems;
		private Map<String, String> labels;
		private String layout;
		private Integer padding;
		private Float scale;
		private Integer marginTop;
		private Integer marginBottom;

		public LayoutBuilder sizes(Map<String, Integer> sizes) {
			// The map is kept by reference and passed to the theme unchanged, so later changes to
			// it show in themes built from it; the same holds for labels.
			this.sizes = sizes;
			return this;
		}

		public LayoutBuilder columnCount(Integer columnCount) {
			this.columnCount = columnCount;
			return this;
		}

		public LayoutBuilder rowCount(Integer rowCount) {
			this.rowCount = rowCount;
			return this;
		}

		public LayoutBuilder title(String title) {
			this.title = title;
			return this;
		}

		public LayoutBuilder subtitle(String subtitle) {
			this.subtitle = subtitle;
			return this;
		}

		public LayoutBuilder footer(String footer) {
			this.footer = footer;
			return this;
		}

		public LayoutBuilder duration(Long duration) {
			this.duration = duration;
			return this;
		}

		public LayoutBuilder maxItems(Integer maxItems) {
			this.maxItems = maxItems;
			return this;
		}

		public LayoutBuilder labels(Map<String, String> labels) {
			this.labels = labels;
			return this;
		}

		public LayoutBuilder layout(String layout) {
			this.layout = layout;
			return this;
		}

		public LayoutBuilder padding(Integer padding) {
			this.padding = padding;
			return this;
		}

		public LayoutBuilder scale(Float scale) {
			this.scale = scale;
			return this;
		}

		public LayoutBuilder marginTop(Integer marginTop) {
			this.marginTop = marginTop;
			return this;
		}

		public LayoutBuilder marginBottom(Integer marginBottom) {
			this.marginBottom = marginBottom;
			return this;
		}

		/**
		 * Layout is the only required value. Null sizes and labels become empty immutable maps,
		 * while maxItems, title, subtitle and footer stay null. Every other unset number takes the
		 * current value of a static field, so omitting duration gives the value timeoutSeconds
		 * holds at build time.
		 */
		public DisplayTheme build() throws PresetException {
			if (this.layout == null) throw new PresetException("Layout preset required");
			return new DisplayTheme(this.sizes != null ? this.sizes : Collections.emptyMap(), this.title, this.subtitle, this.footer, this.columnCount != null ? this.columnCount : primaryColor, this.rowCount != null ? this.rowCount : backgroundColor, this.duration != null ? this.duration : timeoutSeconds, this.maxItems, this.labels != null ? this.labels : Collections.emptyMap(), this.layout, this.padding != null ? this.padding : accentColor, this.scale != null ? this.scale : defaultOpacity, this.marginTop != null ? this.marginTop : textColor, this.marginBottom != null ? this.marginBottom : borderColor);
		}
	}

	/**
	 * Compares primitives first and scale through Float.compare, so NaN equals NaN and 0.0f
	 * differs from -0.0f. It then calls equals directly on sizes, labels and layout, which build
	 * guarantees are non-null.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		final DisplayTheme that = (DisplayTheme) o;

		if (columnCount != that.columnCount) return false;
		if (rowCount != that.rowCount) return false;
		if (duration != that.duration) return false;
		if (padding != that.padding) return false;
		if (Float.compare(that.scale, scale) != 0) return false;
		if (marginTop != that.marginTop) return false;
		if (marginBottom != that.marginBottom) return false;
		if (!sizes.equals(that.sizes)) return false;
		if (!Objects.equals(title, that.title)) return false;
		if (!Objects.equals(subtitle, that.subtitle)) return false;
		if (!Objects.equals(footer, that.footer)) return false;
		if (!Objects.equals(maxItems, that.maxItems)) return false;
		if (!labels.equals(that.labels)) return false;
		return layout.equals(that.layout);
	}

	@Override
	public int hashCode() {
		return Objects.hash(sizes, title, subtitle, footer, columnCount, rowCount, duration, maxItems, labels, layout, padding, scale, marginTop, marginBottom);
	}
}
