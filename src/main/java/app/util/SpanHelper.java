/*
 * Wraps single calls on StringBuilder, TextView, Spannable, AlertDialog.Builder, LayoutInflater,
 * Intent and a price list so callers can reach them by many names. Each group has one method that
 * does the work, and the others forward to it unchanged. The builder helpers change and return the
 * builder passed in, so chained calls all write to one buffer.
 */
package app.util;

import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;

import com.rt.srs.mobile.object.ProductPrice;

import java.util.List;

/**
 * Small shared helpers for building strings, spans, dialogs and rows.
 */
public class SpanHelper {

    // ---- strings ----

    public static String concat(String first, String second) {
        // String concatenation turns null into "null". For example, concat(null, "x") gives
        // "nullx".
        return first + second;
    }

    public static StringBuilder startBuilder(String text) {
        // A null text throws NullPointerException, because the StringBuilder constructor reads its
        // length.
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return startBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return startBuilder(text);
    }

    public static StringBuilder createBuilder(String text) {
        return startBuilder(text);
    }

    public static StringBuilder append(StringBuilder builder, String text) {
        // Returns the same builder it was given, not a copy. A null text appends "null".
        return builder.append(text);
    }

    public static StringBuilder appendSecret(StringBuilder builder, String text) {
        return append(builder, text);
    }

    public static StringBuilder appendText(StringBuilder builder, String text) {
        return append(builder, text);
    }

    public static StringBuilder appendKey(StringBuilder builder, String text) {
        return append(builder, text);
    }

    /** Appends the value and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String text) {
        // The builder keeps the appended text, so calls add up. For example, starting from "A",
        // appending "B" returns "AB", and then appending "C" returns "ABC".
        return builder.append(text).toString();
    }

    public static String appendAndToString(StringBuilder builder, String text) {
        return appendAndBuild(builder, text);
    }

    public static String appendToString(StringBuilder builder, String text) {
        return appendAndBuild(builder, text);
    }

    public static String buildToken(StringBuilder builder, String text) {
        return appendAndBuild(builder, text);
    }

    public static String buildSignature(StringBuilder builder, String text) {
        return appendAndBuild(builder, text);
    }

    // ---- text views ----

    /** Shows the builder's text followed by the value in the view. */
    public static void applyText(StringBuilder builder, Object value, TextView view) {
        // The builder itself grows, so reusing it for a second view repeats the earlier text. For
        // example, a builder holding "Total: " with value 5 shows "Total: 5".
        view.setText(builder.append(value).toString());
    }

    public static void setSpannedText(StringBuilder builder, Object value, TextView view) {
        applyText(builder, value, view);
    }

    public static void setStyledText(StringBuilder builder, Object value, TextView view) {
        applyText(builder, value, view);
    }

    public static void setSummaryText(StringBuilder builder, Object value, TextView view) {
        applyText(builder, value, view);
    }

    public static void setLabel(StringBuilder builder, Object value, TextView view) {
        applyText(builder, value, view);
    }

    // ---- spans ----

    /** Sets the span on the text at the given range and flags, and returns it. */
    public static Object createSpan(Spannable text, Object span, int start, int end, int flags) {
        // start and end must lie within the text with start not after end, or setSpan throws. The
        // same span object is returned so it can be removed later.
        text.setSpan(span, start, end, flags);
        return span;
    }

    public static Object newSpan(Spannable text, Object span, int start, int end, int flags) {
        return createSpan(text, span, start, end, flags);
    }

    public static Object spanOf(Spannable text, Object span, int start, int end, int flags) {
        return createSpan(text, span, start, end, flags);
    }

    public static Object applySpan(Spannable text, Object span, int start, int end, int flags) {
        return createSpan(text, span, start, end, flags);
    }

    public static Object wrapSpan(Spannable text, Object span, int start, int end, int flags) {
        return createSpan(text, span, start, end, flags);
    }

    public static Object sizeSpan(Spannable text, Object span, int start, int end, int flags) {
        return createSpan(text, span, start, end, flags);
    }

    public static Object prepareTitleSpan(Spannable text, Object span, int start, int end, int flags) {
        return createSpan(text, span, start, end, flags);
    }

    // ---- dialogs ----

    public static AlertDialog.Builder withMessage(AlertDialog.Builder builder, String message, boolean cancelable) {
        // setMessage and setCancelable both return the same builder; nothing is shown until the
        // caller creates or shows the dialog.
        return builder.setMessage(message).setCancelable(cancelable);
    }

    public static AlertDialog.Builder appendMessage(AlertDialog.Builder builder, String message, boolean cancelable) {
        return withMessage(builder, message, cancelable);
    }

    public static AlertDialog.Builder buildDialog(AlertDialog.Builder builder, String message, boolean cancelable) {
        return withMessage(builder, message, cancelable);
    }

    public static AlertDialog.Builder withTitleAndMessage(AlertDialog.Builder builder, String title, String message, boolean cancelable) {
        // The title is set on the builder first, then the message and the cancelable flag.
        return withMessage(builder.setTitle(title), message, cancelable);
    }

    public static AlertDialog.Builder buildMessageDialog(AlertDialog.Builder builder, String title, String message, boolean cancelable) {
        return withTitleAndMessage(builder, title, message, cancelable);
    }

    // ---- views, intents, lists ----

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // The inflater comes from parent's context, but the view is created for root. With attach
        // true and a non-null root, the view is added to root and root is what gets returned.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return inflate(parent, layout, root, attach);
    }

    /** Removes one extra from the intent of the given screen and returns the intent. */
    public static Intent removeExtra(String key, Intent intent, Object screen) {
        // The intent is changed in place and the same object is returned.
        intent.removeExtra(key);
        return intent;
    }

    public static void addDenomination(String priceTag, String priceValue, List<ProductPrice> prices) {
        // Appends a new ProductPrice to the end of the list that was passed in.
        prices.add(new ProductPrice(priceTag, priceValue));
    }
}
