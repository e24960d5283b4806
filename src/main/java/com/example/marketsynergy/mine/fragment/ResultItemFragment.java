/*
 * Shows the quiz result: a greeting with the employee name from SpUtils, the points, and the
 * number and rate of correct answers. These values are taken from the hosting AnswerActivity. The
 * statistics are filled in only when both inherited flags, isViewCreate and isUIVisible, are set.
 * Both buttons close the activity, and only one of them sets result code 1 first.
 */
package com.example.marketsynergy.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.mine.answer.AnswerActivity;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;

import app.common.AppConstants;
import app.common.SpUtils;
import app.common.UserKeys;

public class ResultItemFragment extends MyBaseFragment {

    private TextView tv_answer_name;
    private TextView tv_fragment_answer_df;
    private TextView tv_fragment_answer_result_jf, tv_fragment_answer_result_jf_test,tv_fragment_answer_result_zlyc;
    private Button tv_fragment_answer_result_fh;
    /**
     * Count of correct answers read from AnswerActivity in initData.
     */
    private int numbers;
    private double score;
    private HashMap<String, String> hashMap = new HashMap<>();

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_answer_result, null);
    }

    @Override
    public void initView(View view) {
        String empName = SpUtils.getString(UserKeys.empNameKey, "");
        tv_answer_name = view.findViewById(R.id.tv_answer_name);
        tv_answer_name.setText("恭喜你"+empName+"，完成答题！");
        tv_fragment_answer_df = view.findViewById(R.id.tv_fragment_answer_df);
        tv_fragment_answer_result_jf = view.findViewById(R.id.tv_fragment_answer_result_jf);
        tv_fragment_answer_result_jf_test = view.findViewById(R.id.tv_fragment_answer_result_jf_test);
        tv_fragment_answer_result_fh = view.findViewById(R.id.tv_fragment_answer_result_fh);
        tv_fragment_answer_result_zlyc = view.findViewById(R.id.tv_fragment_answer_result_zlyc);
    }

    @Override
    public void initData() {
        // Both inherited flags must be set, otherwise the statistics are left empty; the two
        // button listeners below are attached in either case.
        if (isViewCreate && isUIVisible) {
            ((AnswerActivity)getActivity()).setBackgroud();
            numbers = ((AnswerActivity) getActivity()).getResultNum();
            String time = ((AnswerActivity) getActivity()).time();
            double zq = numbers;
            // Total question count, read under the same key that QuestionItemFragment uses; it
            // defaults to 0.
            int zt = SpUtils.getInt(AppConstants.answerNumKey, 0);
            try {

                // The same mResultNum value is shown in both cases; only the unit label changes,
                // "分" above 5 questions and "积分" otherwise.
                if (zt > 5) {
                    tv_fragment_answer_result_jf.setText(((AnswerActivity) getActivity()).mResultNum + "");
                    tv_fragment_answer_result_jf_test.setText("分");
                } else {
                    tv_fragment_answer_result_jf.setText(((AnswerActivity) getActivity()).mResultNum + "");
                    tv_fragment_answer_result_jf_test.setText("积分");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(1); //百分比小数点后的位数
            // The rate is rounded half-up to 2 decimals before formatting; for example, 7 of 9
            // gives 0.7778, then 0.78, then "78%", so the one-digit percent setting never gets a
            // digit to show.
            double i=new BigDecimal((float) zq/zt).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

            tv_fragment_answer_df.setText("本次答对" + numbers + "题，用时：" + time+"，正确率：" +
                    percentFormat.format(i));
        }

        tv_fragment_answer_result_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result.
                getActivity().finish();
            }
        });

        tv_fragment_answer_result_zlyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 goes to whichever activity started this one for a result, before
                // it closes.
                getActivity().setResult(1);
                getActivity().finish();
            }
        });
    }
}
