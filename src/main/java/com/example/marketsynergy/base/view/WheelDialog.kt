/*
 * Shows a non-cancelable dialog at the bottom of the screen with one wheel picker of strings
 * between a left and a right button. The constructor inflates the layout, sends both button clicks
 * to this dialog's own onClick, sets up the window and styles the wheel. The nested Builder then
 * sets the title, buttons, list and listener on a single dialog instance before returning it or
 * showing it. A button press first dismisses the dialog and then calls the listener. The wheel
 * gets its adapter only in setContentList, so the list is set before showing.
 */
package com.example.marketsynergy.base.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.example.marketsynergy.base.R

class WheelDialog(context: Context) :
    Dialog(context, R.style.custom_dialog_style), View.OnClickListener {

    /**
     * Assigned only by Builder.setListener; while it is null, a button press just dismisses the
     * dialog.
     */
    private var mListener: OnClickListener? = null

    // 数据源
    private lateinit var contentList: List<String>

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.base_dialog_wheel, null))

        findViewById<TextView>(R.id.tv_right)!!.setOnClickListener(this@WheelDialog)
        findViewById<TextView>(R.id.tv_left)!!.setOnClickListener(this@WheelDialog)

        // With both turned off, neither an outside touch nor the back key closes the dialog, so it
        // closes through the buttons or a direct dismiss call.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The window is null-checked before its attributes are changed. Full width with bottom
        // gravity makes a sheet along the lower edge, and a dim of 0.1 darkens the screen behind
        // it only slightly.
        val win = window
        if (null != win) {
            val lp = win.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp.dimAmount = 0.1F
            lp.windowAnimations = com.bigkoo.pickerview.R.style.picker_view_slide_anim
            win.attributes = lp
        }

        findViewById<WheelView>(R.id.wv).setTextSize(15.0f)
        findViewById<WheelView>(R.id.wv).setTextColorCenter(ContextCompat.getColor(context, R.color.color_text_33))
        findViewById<WheelView>(R.id.wv).setTextColorOut(ContextCompat.getColor(context, R.color.color_text_76))
        // Non-cyclic means the wheel stops at the first and last items instead of wrapping around.
        findViewById<WheelView>(R.id.wv).setCyclic(false)
        // This listener only logs the position; the chosen index is read from currentItem when the
        // right button is pressed.
        findViewById<WheelView>(R.id.wv).setOnItemSelectedListener(OnItemSelectedListener { position ->
            System.out.println("setOnItemSelectedListener, position: " + position)
        })
    }


    fun setContentList(list: List<String>) {
        this.contentList = list
        // set data
        findViewById<WheelView>(R.id.wv).setAdapter(ArrayWheelAdapter(this.contentList))
    }

    interface OnClickListener {
        fun onLeft()
        fun onRight(position: Int)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_left -> {
                dismiss()
                mListener?.onLeft()
            }
            R.id.tv_right -> {
                dismiss()
                // Passes the wheel's index, not the string, so for a list ["a","b","c"] with "b"
                // centred the listener gets 1.
                mListener?.onRight(findViewById<WheelView>(R.id.wv).currentItem)
            }
        }
    }

    class Builder(val context: Context) {
        /**
         * The dialog is built together with the Builder, so each setter changes this one instance,
         * and create or createAndShow returns that same object on every call.
         */
        private val baseDialog: WheelDialog = WheelDialog(context)
        fun setTitle(content: String): Builder {
            baseDialog.findViewById<TextView>(R.id.tv_title).text = content
            return this
        }

        fun setLeftButton(
            isShow: Boolean = true,
            text: String = "取消"
        ): Builder {
            if (isShow) {
                baseDialog.findViewById<TextView>(R.id.tv_left).visibility = View.VISIBLE
                baseDialog.findViewById<TextView>(R.id.tv_left).text = text
            } else
                baseDialog.findViewById<TextView>(R.id.tv_left).visibility = View.GONE


            return this
        }

        fun setRightButton(
            isShow: Boolean = true,
            text: String = "确定"
        ): Builder {
            if (isShow) {
                baseDialog.findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
                baseDialog.findViewById<TextView>(R.id.tv_right).text = text
            } else
                baseDialog.findViewById<TextView>(R.id.tv_right).visibility = View.GONE
            return this
        }

        fun setList(list: List<String>): Builder {
            baseDialog.setContentList(list)
            return this
        }

        fun setListener(listener: OnClickListener): Builder {
            baseDialog.mListener = listener
            return this
        }

        fun create(): WheelDialog {
            return baseDialog
        }

        fun createAndShow(): WheelDialog {
            baseDialog.show()
            return baseDialog
        }
    }
}
