/*
 * Builds one spannable text. Each appended piece gets an absolute size in dp and a colour over its
 * own range, and clickable pieces also get a click span that forwards to a listener. applyTo sets
 * the text and the link movement method, so taps reach those spans.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/** Builds a text of pieces with their size (dp) and colour, some of which answer a tap. */
public class ClickableTextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public ClickableTextBuilder appendText(String piece, int sizeDp, int color) {
        // The piece's spans cover start up to the new length. Example: "ab" appended after 3
        // characters covers 3 to 5.
        int start = text.length();
        text.append(piece);
        // true makes the size dp rather than px; the exclusive flags keep later appends out of
        // this piece's spans.
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public ClickableTextBuilder appendClickableText(String piece, int sizeDp, final int color, final View.OnClickListener listener) {
        // Read before appendText, so the click span covers exactly the piece that appendText adds.
        int start = text.length();
        appendText(piece, sizeDp, color);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Keeps the piece's own colour with no underline, because super, which would apply
                // the link colour and underline, is not called.
                paint.setColor(color);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void applyTo(TextView view) {
        view.setText(text);
        // Without LinkMovementMethod, taps never reach the ClickableSpans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
