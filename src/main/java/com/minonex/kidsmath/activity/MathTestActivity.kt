/*
 * Shows one arithmetic question at a time from a MathTestState, checks the typed answer against
 * Equation.calcResult, and responds with a check or cross image plus a sound. The check and next
 * buttons take turns. nextEquation enables check and disables next, and only a correct answer
 * flips them, so the learner cannot move on without solving the current question. One MediaPlayer
 * field is shared by playSound and onDestroy.
 */
package com.minonex.kidsmath.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.iconics.view.IconicsButton
import com.minonex.kidsmath.R
import com.minonex.kidsmath.model.Equation
import com.minonex.kidsmath.util.toast

private const val TAG = "MathTestActivity"

class MathTestActivity : AppCompatActivity() {
    /**
     * With a cap of 10000, nextOne stops advancing at the last index, so Next then shows the same
     * question again with cleared input.
     */
    private val state = MathTestState(10000)
    private lateinit var equation: Equation
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_math_test)

        // Must run before any click handler reads equation, because equation is lateinit; it also
        // sets the starting button states.
        nextEquation()

        val checkButton = findViewById<IconicsButton>(R.id.checkButton)
        checkButton.setOnClickListener {
            val edit = findViewById<EditText>(R.id.numResultEdit)
            if (edit.text.isBlank()) {
                toast("请输入数字")
                return@setOnClickListener
            }
            try {
                // Non-numeric or out-of-range text such as 99999999999 throws here and lands in
                // the catch, which gives the same prompt as blank input.
                val number = edit.text.toString().toInt()
                if (number == equation.calcResult()) {
                    findViewById<ImageView>(R.id.checkResultImage)
                            .setImageResource(R.drawable.green_check)
                    // 播放音效
                    playSound(R.raw.answer_right)
                    // 把下一题按键启用, 检查按键禁用
                    findViewById<IconicsButton>(R.id.nextButton).isEnabled = true
                    findViewById<IconicsButton>(R.id.checkButton).isEnabled = false
                } else {
                    // A wrong answer leaves check enabled and next disabled, so the learner can
                    // retry the same question.
                    findViewById<ImageView>(R.id.checkResultImage)
                            .setImageResource(R.drawable.red_cross)
                    // 播放音效
                    playSound(R.raw.answer_wrong)
                }
            } catch (t: Exception) {
                Log.w(TAG, t)
                toast("请输入数字")
            }
        }

        val nextButton = findViewById<IconicsButton>(R.id.nextButton)
        nextButton.setOnClickListener {
            nextEquation()
        }
    }

    private fun nextEquation() {
        // The state starts at index -1, so the first call generates and selects question 0.
        state.nextOne()
        equation = state.question
        findViewById<TextView>(R.id.num1Text).text = equation.num1.toString()
        findViewById<TextView>(R.id.num2Text).text = equation.num2.toString()
        findViewById<TextView>(R.id.operatorText).text = equation.operator.toString()
        // 清空输入框, 取消对号叉号图片
        findViewById<EditText>(R.id.numResultEdit).text = null
        findViewById<ImageView>(R.id.checkResultImage).setImageDrawable(null)
        // 把下一题按键禁用, 检查按键启用
        findViewById<IconicsButton>(R.id.nextButton).isEnabled = false
        findViewById<IconicsButton>(R.id.checkButton).isEnabled = true
    }

    private fun playSound(resId: Int) {
        // A player that is still playing is stopped and released before being replaced; one that
        // finished was already released and nulled by its completion listener.
        if (mediaPlayer != null) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
            }
        }
        mediaPlayer = MediaPlayer.create(this, resId)
        mediaPlayer!!.setOnCompletionListener {
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        mediaPlayer!!.start()
    }

    override fun onDestroy() {
        // A sound still playing when the screen goes away is released with it.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
    }
}
