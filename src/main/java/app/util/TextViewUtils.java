package app.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

/**
 * Utility to handle common {@link TextView} functionality.
 */
public final class TextViewUtils {

  public static final TextViewUtils instance = new TextViewUtils();

  /**
   * Measures the width in pixels of a given string with the provided fontSize, divided by the
   * letter count.
   *
   * @param textSize determines the bounds of the text.
   * @param text the text within which measure the width.
   * @param letterCount the number of letters to divide the width by.
   * @return the text width divided by the letter count, rounded up.
   */
  public static int measureTextWidth(float textSize,
      @NonNull String text, final int letterCount) {
    Intrinsics.checkNotNullParameter(text, "text");
    Rect bounds = new Rect();
    // A fresh default Paint is used, so only textSize affects the width, not a view's typeface.
    Paint textPaint = new Paint();
    textPaint.setTextSize(textSize);
    textPaint.getTextBounds(text, 0, text.length(), bounds);
    // Rounded up: a 95 px width over 10 letters gives 10.
    return (int) Math.ceil(bounds.width() / (float) letterCount);
  }

  /**
   * Runs the action when the done action or the enter key is pressed.
   *
   * @param editText the editText to call the on done update on
   * @param onDoneAction the listener callback
   */
  public static void setOnDoneAction(
      @NonNull EditText editText,
      @NonNull Runnable onDoneAction) {
    Intrinsics.checkNotNullParameter(editText, "editText");
    Intrinsics.checkNotNullParameter(onDoneAction, "onDoneAction");
    // Replaces any editor action listener already set on editText.
    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Enter counts only on ACTION_DOWN, so one keypress runs the action once rather than on
        // both down and up.
        if (actionId == EditorInfo.IME_ACTION_DONE
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            && event.getAction() == KeyEvent.ACTION_DOWN)) {
          onDoneAction.run();
          // Returning true consumes the event; false leaves it to default handling.
          return true;
        } else {
          return false;
        }
      }
    });
  }

  private TextViewUtils() {
  }
}
