/*
 * Runs a timed quiz for one question category. The category string travels by intent from start to
 * onCreate and then to getQuestion, which loads the questions from the Room database off the main
 * thread. On the main thread it then builds the pager of QuestionFragment pages and starts a
 * ten-minute countdown. recordChoose gathers the user's answers in a map. doneExamination ends the
 * exam, from either the timer or the last answer, scores the answers and opens DatiResultActivity
 * with the results.
 */
package com.zaltabex.module_host.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zaltabex.libbasecoreui.mvp.BaseActivity
import com.zaltabex.module_host.databinding.ActivityQuetionBinding
import com.zaltabex.module_host.fragment.QuestionFragment
import com.zaltabex.module_host.roomdb.AppDatabase
import com.zaltabex.module_host.roomdb.Question
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QuestionActivity : BaseActivity() {
    companion object {
        private const val EX_KEY = "type"
        @JvmStatic
        fun start(context: Context, type: Int) {
            val intent = Intent(context, QuestionActivity::class.java)
            if (type == 1) {
                intent.putExtra(EX_KEY, "小学")
            } else {
                intent.putExtra(EX_KEY, "初中")
            }
            context.startActivity(intent)
        }

        var SHOW_CORRECT_ANSWER = false
    }

    private val TAG = "QuestionActivity"

    private val binding by lazy {
        ActivityQuetionBinding.inflate(layoutInflater)
    }

    private var doneTest = false

    var timeSpend = 0L
    /**
     * The GMT zone makes a millisecond count format as a plain duration, so 600000 shows as
     * "10:00" and is not shifted by the device's offset.
     */
    val sdf = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT") }
    /**
     * Keyed by Question, so answering the same question again overwrites the earlier choice;
     * questions never answered are absent and score nothing.
     */
    private val mapQuestionAnswered = HashMap<Question, String>()
    private val timeLimit = 10 * 60 * 1000L

    var listQuestion: List<Question> = ArrayList()
    /**
     * Ticks once per second for timeLimit; timeSpend adds 1000 per tick, so after 90 ticks it
     * holds 90000 ms and the result shows "01:30".
     */
    val countDownTimer by lazy {
        object : CountDownTimer(timeLimit, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeSpend += 1000
                binding.tvTime.text = sdf.format(millisUntilFinished)
            }

            override fun onFinish() {
                doneExamination()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val type = intent?.getStringExtra(EX_KEY) ?: "中学"
        getQuestion(type)
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun getQuestion(classify: String) {
        lifecycleScope.launch {
            showLoadingDialog("正在加载题目")
            withContext(Dispatchers.IO) {
                // A null result from the DAO, or null entries in it, is turned into an empty or
                // shorter list rather than an exception.
                listQuestion = AppDatabase.instance.questionDao().getQuestions(classify)?.filterNotNull() ?: emptyList()
                // Adapter setup and timer start touch views, so they switch back to Main;
                // hideLoadingDialog runs after the IO block returns, on the launch's own
                // dispatcher.
                withContext(Dispatchers.Main) {
                    initVpAdapter(listQuestion)
                    countDownTimer.start()
                }
            }
            hideLoadingDialog()
        }

    }

    fun initVpAdapter(list: List<Question>) {
        binding.tvCount.text = "1/${list.size}"
        binding.vpQuestion.adapter = object : FragmentStateAdapter(this@QuestionActivity) {
            override fun getItemCount() = list.size
            override fun createFragment(position: Int) = QuestionFragment.newInstance(
                list[position], position
            )
        }
        // Swiping is disabled, so pages change only through the prev and next buttons below.
        binding.vpQuestion.isUserInputEnabled = false
        binding.tvPrev.setOnClickListener {
            binding.vpQuestion.setCurrentItem(binding.vpQuestion.currentItem - 1, true)
        }
        binding.tvNext.setOnClickListener {
            binding.vpQuestion.setCurrentItem(binding.vpQuestion.currentItem + 1, true)
        }
        binding.vpQuestion.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Hides prev on the first page and next on the last; with 20 questions, position
                // 19 hides next and shows "20/20".
                binding.tvPrev.visibility = if (position != 0) View.VISIBLE else View.GONE
                binding.tvNext.visibility = if (list.size - 1 != position) View.VISIBLE else View.GONE
                binding.tvCount.text = "${position + 1}/${list.size}"

            }
        })
    }

    fun doneExamination() {
        // The exam can end from the timer or the last answer, so this flag makes sure
        // the score and result screen are produced only once.
        if (doneTest) {
            return
        }
        var scoreCount = 0
        var rightCount = 0
        // Each answer equal to the question's stored answer counts as right and adds 5 points, so
        // 3 matches give "3题" and "15分".
        for (entry in mapQuestionAnswered.entries) {
            if (entry.key.answer == entry.value) {
                rightCount++
                scoreCount += 5
            }
        }
        // Reports the elapsed time, not the remaining time, formatted with the same GMT trick as
        // sdf.
        val timeSpendInfo = SimpleDateFormat("mm分ss秒", Locale.getDefault())
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(timeSpend)
        Log.i(TAG, "doneExamination: 得分${scoreCount}，正确${rightCount}，用时$timeSpendInfo")
        countDownTimer.cancel()
        DatiResultActivity.start(this, "${rightCount}题", "${scoreCount}分", timeSpendInfo)
        doneTest = true
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Stops any further onTick or onFinish calls that would touch a destroyed activity's
            // views.
            countDownTimer.cancel()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun recordChoose(question: Question, chooseAnswer: String, questionIndex: Int) {
        mapQuestionAnswered[question] = chooseAnswer
        // The exam ends as soon as the question at the last index is answered, even if earlier
        // ones were skipped.
        if (questionIndex == listQuestion.size - 1) {
            doneExamination()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 100 returns to the first question and stays on this screen, while 200 also
        // returns to it and then closes the activity.
        if (resultCode == 100) {
            try {
                binding.vpQuestion.setCurrentItem(0)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else if (resultCode == 200) {
            binding.vpQuestion.setCurrentItem(0)
            finish()
        }
    }
}
