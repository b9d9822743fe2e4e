package com.belsavik.talrovo.sdk.ui;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import kotlin.text.StringsKt;

public final class HtmlKt {

    public static final Spanned toSpannedHtml(final String html) {
        final Spanned fromHtml;
        // On API 24 and later the mode flag is required. LEGACY keeps the older single-argument
        // behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromHtml = Html.fromHtml(fixList(html), Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            fromHtml = Html.fromHtml(fixList(html));
        }
        return fromHtml;
    }

    /**
     * Rewrites list tags as paragraphs, bullet characters and line breaks.
     */
    public static final String fixList(final String htmlString) {
        // Matching ignores case, so "<UL>" is rewritten, but tags with attributes like "<li
        // class=x>" are not. For example, "<ul><li>A</li></ul>" becomes
        // "<p>&nbsp;&nbsp;•&nbsp;&nbsp;A<br/></p>".
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(htmlString, "<ul>", "<p>", true), "</ul>", "</p>", true), "<li>", "&nbsp;&nbsp;•&nbsp;&nbsp;", true), "</li>",
                "<br/>", true);
    }

}
