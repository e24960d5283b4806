/*
 * Compound input row built from an inflated layout that holds a title icon, a single-line EditText
 * and a clear icon. The row acts as the EditText's TextWatcher and forwards every callback to an
 * optional outside watcher, showing the clear icon only while text is present. Tapping the clear
 * icon empties the field. Tapping the EditText, or giving it focus, reports the whole row to the
 * click listener passed to setContent. The watcher is attached only in setContent, so before that
 * call the clear icon does not follow the text and no callbacks are forwarded.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EditTextView extends LinearLayout implements TextWatcher,
        View.OnClickListener {
    private static final String TAG = "EditTextView";
    /**
     * 标题图标
     */
    private ImageView titleIcon;
    /**
     * 更多的icon
     */
    private ImageView moreIcon;
    private EditText editText;
    /**
     * 根布局view
     */
    private View rootView;
    private Activity activity;
    /**
     * Outside watcher; afterTextChanged reaches it after the row's own handling, and null means
     * none.
     */
    private TextWatcher textWatcher;
    private OnClickListener clickListener;
    public static int numberInputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    public static int defaultInputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    public EditTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity = (Activity) context;
        // Inflated without a parent, then added below at full width and wrapped height.
        rootView = View.inflate(context, R.layout.edit_text_view, null);
        titleIcon = rootView.findViewById(R.id.image_xiaoma_edit_text_title);
        moreIcon = rootView.findViewById(R.id.imageView_more_icon_id);
        editText = rootView.findViewById(R.id.editText_xiaoma_editTextView);
        moreIcon.setOnClickListener(this);
        editText.setOnClickListener(this);
        editText.setSingleLine(true);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus counts, whether by tap or by code; clickListener stays null
                // until setContent.
                if (hasFocus) {
                    ClickUtil.throttleClick(editText, 1000);
                    if (null != clickListener) {
                        clickListener.onClick(EditTextView.this);
                    }
                }
            }
        });
        this.addView(rootView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // INVISIBLE rather than GONE keeps the icon's space, so the EditText does not shift as
        // text appears.
        if (TextUtils.isEmpty(s)) {
            moreIcon.setVisibility(INVISIBLE);
        } else {
            moreIcon.setVisibility(VISIBLE);
        }
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        if (textWatcher != null)
            textWatcher.beforeTextChanged(s, start, count, after);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputString() {
        return editText.getText().toString();
    }

    /**
     * 设置内容
     *
     * @param titleIconid
     * @param text
     * @param hint
     * @param clickListener
     * @param inputType
     */
    public void setContent(int titleIconid, String text, String hint,
                           OnClickListener clickListener, int inputType) {
        this.clickListener = clickListener;
        // Attaches the watcher before setText below, so the initial text already sets the clear
        // icon's visibility.
        initView();
        // A titleIconid of 0 hides the title icon.
        if (titleIconid == 0) {
            titleIcon.setVisibility(GONE);
        } else {
            titleIcon.setVisibility(VISIBLE);
            titleIcon.setImageResource(titleIconid);
        }
        editText.setHint(hint);
        editText.setText(text);
        editText.setSingleLine(true);
        // Zero or a negative value selects defaultInputType; a positive type is applied only when
        // it differs from the current one.
        if (inputType > 0) {
            int nowIntputType = editText.getInputType();
            LogUtil.debug(TAG, "1mEditText.setInputType   nowIntputType="
                    + nowIntputType + "   inputType=" + inputType);
            if (nowIntputType != inputType) {
                editText.setInputType(inputType);
            }
        } else {
            editText.setInputType(defaultInputType);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageView_more_icon_id) {
            // Clearing fires afterTextChanged with empty text, which hides this icon and notifies
            // the outside watcher.
            editText.setText(null);
        } else if (v.getId() == R.id.editText_xiaoma_editTextView) {
            LogUtil.debug(TAG, "eidttext click");
            ClickUtil.throttleClick(editText, 1000);
            // The listener receives the whole row, not the inner EditText.
            if (null != clickListener) {
                clickListener.onClick(this);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != textWatcher) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    /**
     * @description //是否自动弹出软键盘
     */
    public void setAutoShowSoftKeyBord(boolean isAutoShow) {
        // Only false acts, making the root focusable in touch mode; true changes nothing, so an
        // earlier false is not undone.
        if (!isAutoShow) {
            rootView.setFocusable(true);
            rootView.setFocusableInTouchMode(true);
        }
    }

    public void setEditCurserLasted(EditText text) {
        CharSequence charSequence = text.getText();
        // Text that is not Spannable keeps its current cursor.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    public void setEditTextClickable(boolean b) {
        LogUtil.debug(TAG, "clickable=" + b);
        editText.setClickable(b);
        // true restores defaultInputType rather than the type passed to setContent, and false
        // switches to TYPE_NULL.
        if (b) {
            editText.setInputType(defaultInputType);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * 设置Edittext输入类型
     *
     * @param inputType
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
        // The cursor then moves to the end of the current text.
        setEditCurserLasted(editText);
    }

    /**
     * @param maxLength the maxLength to set
     */
    public void setMaxLength(int maxLength, final String message) {
        // The limiter decides when to call back, and each callback shows message as a toast.
        EditTextLimiter.limitInputLength(editText, maxLength, new OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * @param visibility
     * @description //设置更多文件的显示与隐藏
     */
    public void setMoreIconVisible(int visibility) {
        moreIcon.setVisibility(visibility);
    }

    /**
     * @param pos
     * @description //设置Edittext的下标
     */
    public void setSelection(int pos) {
        editText.setSelection(pos);
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        // The cursor moves to the end only for non-empty text; null or empty text leaves the
        // selection where setText put it.
        if (!TextUtils.isEmpty(text)) {
            setSelection(editText.getText().length());
        }
    }

    /**
     * @description //隐藏标题图标
     */
    public void setTitleNameGone() {
        titleIcon.setVisibility(View.GONE);

    }

    /**
     * @description //初始化布局
     */
    private void initView() {
        moreIcon.setImageResource(R.drawable.xiaoma_clear_edit_text_icon);
        // Removing first stops repeated setContent calls from registering this watcher twice,
        // which would run every callback twice.
        editText.removeTextChangedListener(this);
        editText.addTextChangedListener(this);
    }

}
