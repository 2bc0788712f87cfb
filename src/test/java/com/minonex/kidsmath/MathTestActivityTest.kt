/*
 * Launches the app's launcher activity under Robolectric and plays a child answering questions: it
 * types into the answer field, presses check or next, and asserts on the question text, the mark
 * image, which button is enabled, toasts and sound playback. The expected answer is recomputed
 * from the operands and operator on screen through Equation, so tests pass whatever random
 * question appears. Every shadow MediaPlayer the activity creates is collected in creation order,
 * so the last one is the sound just triggered. launch must run before any helper, because activity
 * reads the controller it sets.
 */
package com.minonex.kidsmath

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.minonex.kidsmath.model.Equation
import com.minonex.kidsmath.model.OperatorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MathTestActivityTest {
    private val players = mutableListOf<ShadowMediaPlayer>()
    private lateinit var controller: ActivityController<out Activity>
    private val activity get() = controller.get()

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun enabled(id: Int) = activity.findViewById<TextView>(id).isEnabled
    private fun mark() = activity.findViewById<ImageView>(R.id.checkResultImage).drawable
    /**
     * Works only while the shown operator text equals exactly one OperatorType's toString; single
     * throws otherwise.
     */
    private fun result() = Equation(text(R.id.num1Text).toInt(), text(R.id.num2Text).toInt(),
            OperatorType.values().single { it.toString() == text(R.id.operatorText) }).calcResult()

    private fun check(answer: String) {
        activity.findViewById<EditText>(R.id.numResultEdit).setText(answer)
        activity.findViewById<TextView>(R.id.checkButton).performClick()
    }

    /**
     * The drawable must have been inflated from that resource id, and the newest player must hold
     * that raw resource and be started; last() throws if no player was created.
     */
    private fun assertMarked(drawable: Int, sound: Int) {
        assertEquals(drawable, shadowOf(mark()).createdFromResId)
        assertEquals(sound, players.last().sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
    }

    @Before
    fun launch() {
        // The host's setup: Robolectric's MediaPlayer knows no sound until it is told of one.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // Appending in creation order is what makes players.last() the sound from the latest
        // check.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent and class lookup let the test start the activity without naming its
        // class; the !! fails the test if the app declares no launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup() drives the activity through create, start and resume, so the first question is
        // already on screen.
        controller = Robolectric.buildActivity(type, intent).setup()
    }

    private fun assertNewQuestion() {
        // A fresh question has both operands in 0..10, a full-width plus or minus, a non-negative
        // result, an empty answer field, no mark, check enabled and next disabled.
        assertTrue(listOf(R.id.num1Text, R.id.num2Text).all { text(it).toInt() in 0..10 })
        assertTrue(text(R.id.operatorText) in listOf("＋", "－"))
        assertTrue(result() >= 0)
        assertEquals("", text(R.id.numResultEdit))
        assertNull(mark())
        assertTrue(enabled(R.id.checkButton))
        assertFalse(enabled(R.id.nextButton))
    }

    @Test
    fun startShowsFirstQuestion() = assertNewQuestion()

    @Test
    fun rightAnswerMarksGreenAndAllowsNext() {
        check(result().toString())
        assertMarked(R.drawable.green_check, R.raw.answer_right)
        assertTrue(enabled(R.id.nextButton))
        assertFalse(enabled(R.id.checkButton))
        // Leaving the screen while the sound still plays releases the player.
        controller.pause().stop().destroy()
        // END is the shadow's state once the player has been released.
        assertEquals(ShadowMediaPlayer.State.END, players.last().state)
    }

    @Test
    fun wrongAnswerMarksRedAndAllowsRetry() {
        // result() + 1 is never the right answer, so the red cross path is taken.
        check((result() + 1).toString())
        assertMarked(R.drawable.red_cross, R.raw.answer_wrong)
        assertTrue(enabled(R.id.checkButton))
        assertFalse(enabled(R.id.nextButton))
        // The same question stays up after a wrong answer, so the right answer still applies.
        check(result().toString())
        assertMarked(R.drawable.green_check, R.raw.answer_right)
    }

    @Test
    fun blankOrNonNumberAnswerOnlyToasts() {
        val question = listOf(R.id.num1Text, R.id.operatorText, R.id.num2Text)
        val shown = question.map(::text)
        // The third input is all digits but above Int's maximum of 2147483647.
        listOf("", "abc", "99999999999").forEachIndexed { i, answer ->
            check(answer)
            // Each rejected attempt adds exactly one toast: the first attempt (i = 0) makes the
            // count 1, the third makes it 3.
            assertEquals(i + 1, ShadowToast.shownToastCount())
            assertEquals("请输入数字", ShadowToast.getTextOfLatestToast())
            assertNull(mark())
            assertTrue(enabled(R.id.checkButton))
            assertFalse(enabled(R.id.nextButton))
        }
        // No attempt may change the operands or the operator, and none may start a sound.
        assertEquals(shown, question.map(::text))
        assertTrue(players.isEmpty())
    }

    @Test
    fun nextButtonShowsNewQuestion() {
        check(result().toString())
        activity.findViewById<TextView>(R.id.nextButton).performClick()
        assertNewQuestion()
        check(result().toString())
        assertMarked(R.drawable.green_check, R.raw.answer_right)
    }
}
