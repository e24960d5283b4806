/*
 * Checks three input rules on Android text fields under Robolectric: emoji are refused while other
 * text stays, typing past a length limit is cut and reported once, and setText on EditTextView is
 * trimmed to its max length.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditTextRulesTest {
    /**
     * Inserts at the cursor through the Editable, so installed input filters and watchers see it
     * as typed text.
     */
    private static void type(EditText et, String s) {
        et.getText().insert(et.getSelectionEnd(), s);
    }

    @Test
    public void emojiInputIsRefusedOtherTextKept() {
        // The escape is one surrogate pair, a single character outside the basic plane; Chinese,
        // ASCII, punctuation and newline must not count as emoji.
        assertTrue(ContainsEmojiEditText.containsEmoji("ok\uD83D\uDE00"));
        assertFalse(ContainsEmojiEditText.containsEmoji("中文 abc,。\n"));
        ContainsEmojiEditText et = new ContainsEmojiEditText(RuntimeEnvironment.getApplication());
        type(et, "ab");
        // Inserting the emoji leaves the text unchanged rather than clearing what was typed
        // before.
        type(et, "\uD83D\uDE00");
        assertEquals("ab", et.getText().toString());
        type(et, "中文");
        assertEquals("ab中文", et.getText().toString());
    }

    @Test
    public void inputPastTheLimitIsCutAndReported() {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        // An array so the lambda can count reports.
        int[] reports = {0};
        EditTextLimiter.limitInputLength(et, 4, v -> reports[0]++);
        type(et, "1234");
        // Reaching exactly the limit of four is not reported.
        assertEquals(0, reports[0]);
        type(et, "5");
        // The fifth character is dropped and one report fires.
        assertEquals("1234", et.getText().toString());
        assertEquals(1, reports[0]);
    }

    @Test
    public void textLongerThanTheMaxLengthIsCutToIt() {
        // Built through a full activity lifecycle, so the view gets a real Activity context.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextView view = new EditTextView(screen, null);
        view.setMaxLength(4, "最多4个字");
        // Set in code, not typed, and still cut to four characters.
        view.setText("123456");
        assertEquals("1234", view.getInputString());
    }
}
