/*
 * Counts down on a TextView that acts as a resend button. Each tick disables clicks and shows the
 * remaining whole seconds, with the first two characters in red; the finish restores the label and
 * makes the view clickable again.
 */
package app.common;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView textView;//要控制的按钮

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);//倒计时期间，按钮不可以点击
        // Integer division truncates, so 59400 ms left shows "59秒后可重新发送" and 9400 ms shows
        // "9秒后可重新发送"; in the second case the red span covers "9秒".
        textView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
        SpannableString span = new SpannableString(textView.getText().toString());
        span.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(span);

    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);//可以点击
    }
}
