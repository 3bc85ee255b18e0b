/*
 * Drives the quiz from its start screen. DatiActivity's begin button opens a dialog whose group
 * view picks the question set. QuestionActivity then shows five questions in a ViewPager2, and
 * answering three right and two wrong leads to DatiResultActivity. The result screen's buttons
 * either send the quiz back for review or close it. QuestionActivity.SHOW_CORRECT_ANSWER is
 * static, so it outlives activities and is reset around every test.
 */
package com.zaltabex.module_host

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.zaltabex.module_host.activity.DatiActivity
import com.zaltabex.module_host.activity.DatiResultActivity
import com.zaltabex.module_host.activity.QuestionActivity
import com.zaltabex.testing.find
import com.zaltabex.testing.waitFor
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class QuizTest {
    /**
     * Clearing before and after means no test sees a value another test left behind, whatever the
     * run order.
     */
    @Before @After
    fun reset() { QuestionActivity.SHOW_CORRECT_ANSWER = false }

    /**
     * ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
     * default is the position; this is null until that page exists.
     */
    private fun page(q: QuestionActivity, i: Int) = q.supportFragmentManager.findFragmentByTag("f$i")?.view

    /**
     * Taps begin, picks the group in the dialog, builds QuestionActivity from the started intent
     * and waits until page 0 exists; the pick must also close the dialog.
     */
    private fun startQuiz(group: Int): ActivityController<QuestionActivity> {
        val dati = Robolectric.buildActivity(DatiActivity::class.java).setup().get()
        dati.findViewById<View>(R.id.tvBegin).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(group).performClick()
        assertFalse(dialog.isShowing)
        val q = Robolectric.buildActivity(QuestionActivity::class.java, shadowOf(dati).nextStartedActivity).setup()
        waitFor { page(q.get(), 0) != null }
        return q
    }

    @Test
    fun leavingAnUnfinishedQuizShowsNoResult() {
        val quiz = startQuiz(R.id.tvXiaoXue)
        quiz.get().findViewById<View>(R.id.ivBack).performClick()
        assertTrue(quiz.get().isFinishing)
        // destroy also runs onDestroy, so a result screen launched on teardown would be recorded
        // too; none may be.
        quiz.destroy()
        assertNull(shadowOf(quiz.get()).nextStartedActivity)
    }

    @Test
    fun quizRunScoresAndReviews() {
        // The other group gives five questions classified 初中, so the pick decides the question
        // set.
        assertEquals(List(5) { "初中" }, startQuiz(R.id.tvZhongXue).get().listQuestion.map { it.classify })

        val q = startQuiz(R.id.tvXiaoXue).get()
        assertEquals(List(5) { "小学" }, q.listQuestion.map { it.classify })
        // getShownDialogs keeps every dialog shown in this test, dismissed ones included, so the
        // loading dialogs of both quiz starts are found and can be checked as closed.
        val loading = ShadowDialog.getShownDialogs().filter {
            find(it.window!!.decorView) { v -> v is TextView && v.text == "正在加载题目" } != null
        }
        assertEquals(listOf(false, false), loading.map { it.isShowing }) // one per quiz start

        // Questions 0 to 2 get the right option and 3 to 4 a wrong one, so five questions give 3
        // correct.
        q.listQuestion.forEachIndexed { i, question ->
            if (i > 0) {
                q.findViewById<View>(R.id.tvNext).performClick()
                // Each move to the next question also advances the main looper's clock by one
                // second before the next answer.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            val right = i < 3
            // With right true this clicks the RadioButton whose text equals the answer, otherwise
            // the first other option found depth first.
            find(page(q, i)!!) { it is RadioButton && (it.text == question.answer) == right }!!.performClick()
        }
        // The last answer is expected to start the result screen for a result without any further
        // tap.
        val started = shadowOf(q).nextStartedActivityForResult
        val result = Robolectric.buildActivity(DatiResultActivity::class.java, started.intent).setup().get()
        fun text(id: Int) = result.findViewById<TextView>(id).text.toString()
        // Three right of five gives 3题 and 15分, i.e. 5 points per correct answer.
        assertEquals(listOf("3题", "15分", "00分05秒"), listOf(text(R.id.tvCorrect), text(R.id.tvScore), text(R.id.tvSpendTime)))

        result.findViewById<View>(R.id.tvLookBack).performClick()
        assertTrue(result.isFinishing)
        // Robolectric does not deliver results by itself: receiveResult feeds back the code the
        // result screen set, as onActivityResult would receive it.
        shadowOf(q).receiveResult(started.intent, shadowOf(result).resultCode, null)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Review returns to the first question and shows its correct answer.
        assertEquals(0, q.findViewById<ViewPager2>(R.id.vpQuestion).currentItem)
        val answer = page(q, 0)!!.findViewById<TextView>(R.id.tvCorrectAnswer)
        assertTrue(answer.isShown)
        assertEquals("正确答案：${q.listQuestion[0].answer}", answer.text.toString())

        // A second result screen from the same intent checks the other button.
        val again = Robolectric.buildActivity(DatiResultActivity::class.java, started.intent).setup().get()
        again.findViewById<View>(R.id.ivBack).performClick()
        // ivBack finishes only the result screen; QuestionActivity is expected to close once it
        // receives that result code.
        assertFalse(q.isFinishing)
        shadowOf(q).receiveResult(started.intent, shadowOf(again).resultCode, null)
        assertTrue(q.isFinishing)
    }
}
