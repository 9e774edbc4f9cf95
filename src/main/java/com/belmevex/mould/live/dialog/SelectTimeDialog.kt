/*
 * Wraps a wheel-style date picker from the pickerview library in a bottom-anchored dialog with its
 * own finish and cancel buttons. The constructor builds the picker once, choosing which wheels
 * appear from the type flag, and showDialog only displays that prebuilt picker. The chosen date
 * reaches the caller through the given OnTimeSelectListener, and only when finish is tapped.
 */
package com.belmevex.mould.live.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.belmevex.mould.live.R
import com.belmevex.mould.live.utils.otherUtils.BaseUtils
import java.util.Calendar

class SelectTimeDialog(context: Context, type: Int, listener: OnTimeSelectListener) :
    BaseUtils(context) {
    lateinit var showSelectItem: BooleanArray
    private var pvTime: TimePickerView? = null

    init {
        initPickerView(listener, type)
    }

    private fun initPickerView(listener: OnTimeSelectListener, type: Int) {
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so this range starts on 1 February 2014 and the end
        // below is 28 March 2039.
        startDate[2014, 1] = 1
        val endDate = Calendar.getInstance()
        endDate[2039, 2] = 28

        // The flags follow pickerview's order of year, month, day, hour, minute, second, so
        // HAVE_ALL_BTN shows year and month only, and any other value also adds the day wheel.
        if (type == HAVE_ALL_BTN) {
            showSelectItem = booleanArrayOf(true, true, false, false, false, false)
        } else {
            showSelectItem = booleanArrayOf(true, true, true, false, false, false)
        }

        pvTime = TimePickerBuilder(getContext(), listener)
            .setRangDate(startDate, endDate)
            .setDate(Calendar.getInstance())
            .setDividerColor(Color.TRANSPARENT)
            .setType(showSelectItem)
            .setContentTextSize(20)
            .setTextColorCenter(Color.WHITE)
            .setTextColorOut(Color.BLACK)
            .setLineSpacingMultiplier(2.3f)
            .setBgColor(Color.TRANSPARENT)
            .isCenterLabel(false) //是否只显示中间的label
            .setLayoutRes(R.layout.my_select_time_dialog_layout, object : CustomListener {
                override fun customLayout(v: View?) {
                    v!!.findViewById<TextView>(R.id.tv_finish)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // returnData makes the picker report the current wheel date to the
                                // listener, so it must come before dismiss; cancel skips it, and
                                // the listener is not called.
                                pvTime?.returnData()
                                pvTime?.dismiss()
                            }
                        })

                    v.findViewById<TextView>(R.id.tv_cancel)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                pvTime?.dismiss()
                            }
                        })
                }
            })
            .build()

        val dialog: Dialog? = pvTime!!.dialog
        if (dialog != null) {
            // The container spans the full width with zero side margins and sits at the bottom,
            // matching the window gravity set below.
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            )

            params.leftMargin = 0
            params.rightMargin = 0
            pvTime!!.dialogContainerLayout.setLayoutParams(params)

            val dialogWindow: Window? = dialog.window
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            }
        }
    }

    fun showDialog() {
        pvTime!!.show()
    }

    companion object {
        /**
         * Only HAVE_ALL_BTN is ever compared, so NO_ALL_BTN behaves like any other value that is
         * not 1.
         */
        var HAVE_ALL_BTN: Int = 1
            private set
        var NO_ALL_BTN: Int = -1
            private set
    }
}
