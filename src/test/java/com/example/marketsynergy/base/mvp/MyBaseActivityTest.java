package com.example.marketsynergy.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Button;
import android.widget.RadioButton;

import com.example.marketsynergy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyBaseActivityTest {
    /** Test-only screen on the app's base class with one of the app's layouts. */
    public static class EvaluateScreen extends MyBaseActivity {
        final StringBuilder calls = new StringBuilder();
        Button submit;

        @Override
        public int getLayoutId() {
            return R.layout.pop_project_evaluate;
        }

        @Override
        public void initView() {
            calls.append("view ");
            submit = findViewById(R.id.btn_appeal_exit);
        }

        @Override
        public void initDate() {
            calls.append("data");
            submit.setText("ok");
        }
    }

    @Test
    public void screenInflatesItsLayoutUnderTheAppThemeThenInitsViewsBeforeData() {
        try (ActivityController<EvaluateScreen> c = Robolectric.buildActivity(EvaluateScreen.class).setup()) {
            EvaluateScreen a = c.get();
            assertEquals("view data", a.calls.toString());
            assertSame(a.view, a.findViewById(R.id.rg_xmpj).getParent());
            assertEquals("关键信息", ((RadioButton) a.findViewById(R.id.rb_gjxx)).getText().toString());
            assertEquals("ok", a.submit.getText().toString());
            a.hintRoftInput();
        }
    }
}
