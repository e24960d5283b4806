package com.example.marketsynergy.base.mvp

import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

/**
 * Base of the Kotlin screens: sets the layout from getContentView, then runs initView, initData
 * and initListener in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView())
        initView()
        initData()
        initListener()
    }

    abstract fun getContentView(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun initListener()

    fun getBaseColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
}
