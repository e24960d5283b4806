/*
 * Shows one quiz question taken from an ItemBank: a type label, the question number as
 * "objId/total" with the total read from SpUtils, the subject text and the choices in an
 * AnswerChooiceAdapter. The adapter calls back through ShowCallBack. showNext decides what the
 * action button says, and showAnalysis checks the user's picks against the correct answer. A wrong
 * answer reveals the analysis panel and the button; a right one reports the score to the hosting
 * AnswerActivity. The button's label drives what a press does. "确定" reveals the analysis, "下一题"
 * asks AnswerActivity to move on, and on the last question the label "提交" submits.
 */
package com.example.marketsynergy.mine.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.marketsynergy.R;
import com.example.marketsynergy.base.mvp.MyBaseFragment;
import com.example.marketsynergy.mine.adapter.AnswerChooiceAdapter;
import com.example.marketsynergy.mine.answer.AnswerActivity;

import java.util.ArrayList;

import app.common.AppConstants;
import app.common.SpUtils;
import app.common.ToastUtil;
import zjn.com.controller.greendao.entity.ItemBank;

/**
 * Lint's ValidFragment check is suppressed because this fragment's only constructor takes an
 * ItemBank.
 */
@SuppressLint("ValidFragment")
public class QuestionItemFragment extends MyBaseFragment implements AnswerChooiceAdapter.ShowCallBack {

    private TextView tv_fragment_answer_type;
    private TextView tv_fragment_answer_id, tv_fragment_answer_question,tv_fragment_answer_analysis;
    private ArrayList<String> chooice = new ArrayList<>();
    private RecyclerView rv_fragment_answer;
    private AnswerChooiceAdapter answerChooiceAdapter;
    private Button btn_answer;
    private LinearLayout ll_two;
    /**
     * Total question count from SpUtils; a question whose objId equals it is treated as the last
     * one.
     */
    private int anInt;

    ItemBank itemBank;

    /**
     * initView and initData read the ItemBank directly, so it must be non-null.
     */
    public QuestionItemFragment(ItemBank itemBank) {
        this.itemBank = itemBank;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return View.inflate(getContext(), R.layout.fragment_answer_content, null);
    }

    @Override
    public void initView(View view) {
        tv_fragment_answer_type = view.findViewById(R.id.tv_fragment_answer_type);
        tv_fragment_answer_id = view.findViewById(R.id.tv_fragment_answer_id);
        tv_fragment_answer_question = view.findViewById(R.id.tv_fragment_answer_question);
        rv_fragment_answer = view.findViewById(R.id.rv_fragment_answer);
        ll_two = view.findViewById(R.id.ll_two);
        // The analysis panel and the button start hidden; a wrong answer in showAnalysis reveals
        // both, and showNext reveals the button.
        ll_two.setVisibility(View.GONE);
        tv_fragment_answer_analysis =  view.findViewById(R.id.tv_fragment_answer_analysis);
        tv_fragment_answer_analysis.setText(itemBank.getAnswerCon());
        btn_answer = view.findViewById(R.id.btn_answer);
        btn_answer.setVisibility(View.GONE);

        // Type codes "1" to "4" get the labels single choice, multiple choice, fill in the blank
        // and true/false; any other code leaves the label as laid out.
        if (itemBank.getType().equals("1")){
            tv_fragment_answer_type.setText("单选题");
        }else if(itemBank.getType().equals("2")){
            tv_fragment_answer_type.setText("多选题");
        }else if (itemBank.getType().equals("3")){
            tv_fragment_answer_type.setText("填空题");
        }else if (itemBank.getType().equals("4")){
            tv_fragment_answer_type.setText("判断题");
        }

        // Without a stored total the default 0 applies; the number is then not shown and a toast
        // asks the user to leave and retry.
        anInt = SpUtils.getInt(AppConstants.answerNumKey,0);
        if (anInt > 0){
            // For example, objId 3 and a total of 10 show "3" followed by a small grey "/10".
            tv_fragment_answer_id.setText(Html.fromHtml(itemBank.getObjId()+"<font color='#cbcbcb'><small>"+"/"+anInt+"</small></font>"));
        }else {
            ToastUtil.showToast("题库出现错误！请退出重试！");
        }
        tv_fragment_answer_question.setText(itemBank.getSubject());
    }

    @Override
    public void initData() {
        // One adapter row per comma-separated piece; for example, "A,B,C" gives three rows.
        String[] split = itemBank.getChooice().split(",");
        for (int i = 0; i < split.length; i++) {
            chooice.add(split[i].toString());
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_fragment_answer.setLayoutManager(linearLayoutManager);
        // The adapter gets the correct answer and the type, so it decides on its own when to call
        // showNext or showAnalysis.
        answerChooiceAdapter = new AnswerChooiceAdapter(getContext(), chooice, itemBank.getAnswer(), itemBank.getType());
        answerChooiceAdapter.setShowCallBack(this);
        rv_fragment_answer.setAdapter(answerChooiceAdapter);

        btn_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = btn_answer.getText().toString();
                if (answer.equals("确定")){
                    btn_answer.setText("下一题");
                    showAnalysis();
                }else if(answer.equals("下一题")){
                    ((AnswerActivity) getActivity()).setShowNext(QuestionItemFragment.this,"下一题",itemBank.getObjId(),itemBank.getScore());
                }else {
                    // A multiple choice on the last question is checked only now, on submit.
                    if (!itemBank.getType().equals("1") && !itemBank.getType().equals("4")) {
                        showAnalysis();
                    }
                    ((AnswerActivity) getActivity()).setShowNext(QuestionItemFragment.this,"提交",itemBank.getObjId(),itemBank.getScore());
                }
            }
        });
    }

    @Override
    public void showAnalysis() {
        // The picked answer is split into single characters for colouring; for example, "AC"
        // becomes "A" and "C".
        ArrayList<String> iques = new ArrayList<>();
        StringBuffer userAnswer = answerChooiceAdapter.getAnswer();
        for (int i = 0; i < userAnswer.length(); i++) {
            iques.add(String.valueOf(userAnswer.charAt(i)));
        }
        answerChooiceAdapter.setResultColor(iques);
        String userAnswerStr = answerChooiceAdapter.getAnswerBuf();
        answerChooiceAdapter.setAnswered(true);
        // Each comma-separated correct option must occur in the user's answer string. For correct
        // "A,C", the answer "AB" lacks "C" and is wrong; extra picks do not make an answer wrong.
        String[] split = itemBank.getAnswer().split(",");
        for (int i = 0; i < split.length; i++) {
            if (!userAnswerStr.contains(split[i])){
                ll_two.setVisibility(View.VISIBLE);
                btn_answer.setVisibility(View.VISIBLE);
                return;
            }
        }
        // The score is reported only while the panel is still hidden, so a question once shown as
        // wrong never scores on a later call.
        if(ll_two.getVisibility() == View.GONE){
            ((AnswerActivity) getActivity()).setResultNum(1,itemBank.getScore());
        }
    }

    @Override
    public void showNext(String str) {
        String next;
        // On the last question (objId equals the total) the label is forced to "提交". A correct
        // single answer ("jump") is recorded here; each pick of a multiple choice is not.
        if (itemBank.getObjId() == anInt){
            if (ll_two.getVisibility() == View.GONE && str.equals("jump")){
                ((AnswerActivity) getActivity()).setResultNum(1,itemBank.getScore());
            }
            next = "提交";
        }else {
            next = str;
        }

        // "jump" never gets here on the last question, because next was replaced with "提交". It
        // reports a result with score 0.0 and advances at once without showing the button; any
        // other label is shown on the button for the user to press.
        if (next.equals("jump")){
            ((AnswerActivity) getActivity()).setResultNum(1,0.0);
            ((AnswerActivity) getActivity()).setShowNext(this, next, itemBank.getObjId(),itemBank.getScore());
        }else {
            btn_answer.setVisibility(View.VISIBLE);
            btn_answer.setText(next);
        }
    }
}
