package com.example.marketsynergy.mine;

/**
 * One option of a contributed quiz question: its letter (title) and its text (content).
 */
public class MyAnswerBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
