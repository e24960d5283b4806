/*
 * Shows short or long toasts through one shared Toast, so each new message replaces the text of
 * the last one instead of queuing another.
 */
package com.example.marketsynergy.base.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object ToastManager {

    private var toast: Toast? = null

    fun toast(ctx: Context, s: String?) {
        startToast(ctx, s, Toast.LENGTH_SHORT)
    }

    fun toastLong(ctx: Context, s: String?) {
        startToast(ctx, s, Toast.LENGTH_LONG)
    }

    private fun startToast(context: Context, s: String?, i: Int) {
        if (toast == null) {
            // The toast is built once from the application context so it does not keep an activity
            // alive, and null text becomes empty.
            toast = Toast.makeText(context.applicationContext, s ?: "", i)
        }
        toast?.setText(s ?: "")
        toast?.setDuration(i)
        // The toast is centred, then moved 380 pixels down.
        toast?.setGravity(Gravity.CENTER, 0, 380)
        toast?.show()

    }
}
