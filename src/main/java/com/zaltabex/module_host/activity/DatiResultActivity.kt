/*
 * Shows three result strings passed in the launching intent, then reports back to the caller
 * through result codes. It returns 200 when the user leaves by the back icon or the back key. It
 * returns 100 after setting QuestionActivity.SHOW_CORRECT_ANSWER when the look-back text is
 * tapped.
 */
package com.zaltabex.module_host.activity

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.zaltabex.libbasecoreui.mvp.BaseActivity
import com.zaltabex.module_host.databinding.ActivityDatiResultBinding

class DatiResultActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDatiResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //正确数 得分 用时
        intent?.let {
            val correct = it.getStringExtra("correct")
            val score = it.getStringExtra("score")
            val timeSpend = it.getStringExtra("timeSpend")
            // A missing extra is shown as empty text rather than the literal "null".
            binding.tvCorrect.text = correct?:""
            binding.tvScore.text = score?:""
            binding.tvSpendTime.text = timeSpend?:""
        }

        binding.ivBack.setOnClickListener {
            setResult(200)
            finish()
        }

        binding.tvLookBack.setOnClickListener {
            // The shared static flag is set before finishing, so it is already true when the
            // caller handles result 100.
            QuestionActivity.SHOW_CORRECT_ANSWER = true
            setResult(100)
            finish()
        }
    }

    /**
     * The system back key reports 200, like the back icon, instead of the default canceled result.
     */
    override fun onBackPressed() {
        setResult(200)
        finish()
    }

    companion object{
        @JvmStatic
        fun start(context: FragmentActivity, correct:String, score:String, timeSpend: String){
            val intent = Intent(context,DatiResultActivity::class.java)
            intent.putExtra("correct",correct)
            intent.putExtra("score",score)
            intent.putExtra("timeSpend",timeSpend)
            // The caller receives the result in its onActivityResult with request code 100.
            context.startActivityForResult(intent, 100)
        }
    }
}
