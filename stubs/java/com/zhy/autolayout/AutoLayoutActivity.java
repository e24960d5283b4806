// Stands in for AutoLayout's AutoLayoutActivity (com.zhy:autolayout, not served): an AppCompatActivity that reads the design size for AutoUtils.
package com.zhy.autolayout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zhy.autolayout.utils.AutoUtils;

public class AutoLayoutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AutoUtils.init(this);
        super.onCreate(savedInstanceState);
    }
}
