package com.teldarel.carnum.utils.emojUtils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.teldarel.carnum.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a topic's text into styled text like a microblog post: @names and #topics# in the link
 * colour, and web links (written in the text, or as links in its HTML source) that open in the
 * browser when tapped.
 */
public class WeiBoContentTextUtil {
    private static final Pattern AT = Pattern.compile("@[\\w\\u4e00-\\u9fa5-]{1,30}");
    private static final Pattern TOPIC = Pattern.compile("#[^#\\s]{1,40}#");

    /**
     * @param source   the topic's HTML content
     * @param text     the same content as plain text (what is shown)
     * @param textView the view it is shown in; it is made to take link taps when there is a link
     */
    public static SpannableStringBuilder getWeiBoContent(String source, String text, Context context, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int linkColor = context.getResources().getColor(R.color.weibo_link);
        boolean hasLink = false;

        // Links of the HTML source keep their places when the plain text is that source's text.
        Spanned html = Html.fromHtml(source);
        if (html.toString().equals(text)) {
            for (URLSpan span : html.getSpans(0, html.length(), URLSpan.class)) {
                builder.setSpan(new LinkSpan(context, span.getURL(), linkColor),
                        html.getSpanStart(span), html.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLink = true;
            }
        }
        Matcher url = Patterns.WEB_URL.matcher(text);
        while (url.find()) {
            if (builder.getSpans(url.start(), url.end(), LinkSpan.class).length == 0) {
                builder.setSpan(new LinkSpan(context, url.group(), linkColor),
                        url.start(), url.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hasLink = true;
            }
        }
        for (Pattern pattern : new Pattern[]{AT, TOPIC}) {
            Matcher m = pattern.matcher(text);
            while (m.find()) {
                builder.setSpan(new ForegroundColorSpan(linkColor), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (hasLink) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }

    /** A web link in the link colour, opened in the browser. */
    private static class LinkSpan extends ClickableSpan {
        private final Context context;
        private final String url;
        private final int color;

        LinkSpan(Context context, String url, int color) {
            this.context = context;
            this.url = url;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            String target = url.contains("://") ? url : "http://" + url;
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            } catch (ActivityNotFoundException e) {
                // No browser: the tap does nothing.
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(false);
        }
    }
}
