/*
 * Shows an evaluation dialog with a three-choice radio group and a text field. When the submit
 * button is pressed, it hands the chosen type and the text to a registered AppealListener. One
 * shared instance keeps the selected type between shows and holds the listener only weakly. The
 * caller must therefore keep its own reference to the listener and set it before the button is
 * pressed.
 */
package app.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;

/**
 * 项目评定的dialog
 */
public class EvaluateDialog {
    private static EvaluateDialog instance;
    /**
     * Stays 0 until a radio button is checked, and show does not reset it, so a new dialog starts
     * with the previous choice.
     */
    private int selectedType;
    private WeakReference<AppealListener> appealListener;

    public static EvaluateDialog getInstance() {
        if (instance == null) {
            synchronized (EvaluateDialog.class) {
                if (instance == null) {
                    instance = new EvaluateDialog();
                }
            }
        }
        return instance;
    }

    public void show(Context context) {
        // Each show builds a new Dialog and input field, referenced only from within that dialog. An
        // earlier dialog is not dismissed here.
        Dialog dialog = new Dialog(context, R.style.DialogTheme_new);
        View view = View.inflate(context, R.layout.pop_project_evaluate, null);
        RadioGroup rgXmpj = (RadioGroup) view.findViewById(R.id.rg_xmpj);
        EditText contentInput = (EditText) view.findViewById(R.id.et_evaluate_content);
        Button btnAppealExit = (Button) view.findViewById(R.id.btn_appeal_exit);

        rgXmpj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to a type code of 1, 2 or 3; any other id leaves the value
                // unchanged.
                if (checkedId == R.id.rb_gjxx) {
                    selectedType = 1;
                } else if (checkedId == R.id.rb_tgbz) {
                    selectedType = 2;
                } else if (checkedId == R.id.rb_xmzd) {
                    selectedType = 3;
                }
            }
        });

        btnAppealExit.setOnClickListener(v -> onSubmitClicked(v));

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // The width is a fixed 950 pixels and the height fits the content.
        window.setLayout(950, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * 提交所选类型和填写的内容
     */
    private void onSubmitClicked(View v) {
        // Finds the input again from the clicked button's root view, which reaches the EditText of
        // the dialog that was clicked.
        EditText contentInput = (EditText) v.getRootView().findViewById(R.id.et_evaluate_content);
        appealListener.get().commitAppeal(selectedType, contentInput.getText().toString());
    }

    public void setAppealListener(AppealListener appealListener) {
        // A weak reference, so this singleton does not keep the listener alive by itself.
        this.appealListener = new WeakReference<>(appealListener);
    }

    public interface AppealListener {
        void commitAppeal(int selectedType, String content);
    }
}
