/*
 * EditText that rejects inserted text containing characters outside the allowed ranges, such as
 * characters stored as surrogate pairs. Its own TextWatcher saves the text before each change and
 * scans the inserted span after it. On a hit it shows a toast and restores the saved text with the
 * cursor at the end. The ignoreChange flag makes the watcher skip the change that this restore
 * causes.
 */
package app.common;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {

    /**
     * Set just before setText(savedText). The restore's beforeTextChanged is skipped, so the saved
     * text stays, and its onTextChanged clears the flag, so exactly one nested change is ignored.
     */
    private boolean ignoreChange;

    private String savedText;
    private Context context;
    private int savedSelection;

    public ContainsEmojiEditText(Context context) {
        super(context);
        this.context = context;
        setupTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupTextWatcher();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupTextWatcher();
    }

    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!ignoreChange) {
                    savedSelection = getSelectionEnd();
                    savedText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!ignoreChange) {
                    try {
                        // count is the number of inserted characters, so deletions (0) and
                        // single-character inputs skip the scan.
                        if (count >= 2) {//表情符号的字符长度最小为2
                            CharSequence input = s.subSequence(start, start + count);
                            if (containsEmoji(input.toString())) {
                                ignoreChange = true;
                                ToastUtil.showToast("不支持输入Emoji表情符号");
                                setText(savedText);

                                CharSequence text = getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is printed and swallowed, and the edit stays in place.
                        e.printStackTrace();
                    }

                } else {
                    ignoreChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
        // Checks each UTF-16 unit and returns at the first disallowed one; an empty string returns
        // false. Example: a letter followed by a character outside the Basic Multilingual Plane
        // returns true at the first surrogate unit.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isAllowedChar(codePoint)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAllowedChar(char codePointt) {
        // Surrogate units 0xD800-0xDFFF fall in the gap between the two middle ranges, so every
        // supplementary character is rejected, along with 0xFFFE, 0xFFFF and control units below
        // 0x20 other than the four listed.
        return (codePointt == 0x0)
                || (codePointt == 0x9)
                || (codePointt == 0xA)
                || (codePointt == 0xD)
                || ((codePointt >= 0x20) && (codePointt <= 0xD7FF))
                || ((codePointt >= 0xE000) && (codePointt <= 0xFFFD))
                || ((codePointt >= 0x10000) && (codePointt <= 0x10FFFF));
    }
}
