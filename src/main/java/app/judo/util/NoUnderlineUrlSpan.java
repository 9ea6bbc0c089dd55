/*
 * A link span that keeps the normal URL click handling and link colouring but draws the text
 * without an underline.
 */
package app.judo.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

import kotlin.jvm.internal.Intrinsics;

public final class NoUnderlineUrlSpan extends URLSpan {
    public NoUnderlineUrlSpan(String str) {
        super(str);
    }

    @Override // android.text.style.URLSpan, android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        super.updateDrawState(textPaint);
        // Runs after super so the underline turned on there is switched off.
        textPaint.setUnderlineText(false);
    }
}
