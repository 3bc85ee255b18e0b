/*
 * Shows one quiz question as a page: it numbers the question by position, builds a radio button
 * for each option and reports each selection to the host. newInstance packs the Question and its
 * zero-based position into the arguments, onCreateView inflates the binding, and onViewCreated
 * fills that binding from those arguments. The host must be a QuestionActivity, or the cast in the
 * choice callback fails and the error is only printed.
 */
package com.zaltabex.module_host.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.module_host.activity.QuestionActivity
import com.zaltabex.module_host.databinding.ItemQuestionBinding
import com.zaltabex.module_host.roomdb.Question
import com.google.gson.reflect.TypeToken

class QuestionFragment : BaseFragment() {
    private lateinit var binding: ItemQuestionBinding

    companion object {

        private const val EX_QUESTION = "question"
        private const val EX_POS = "pos"
        private const val EX_LIST_SIZE = "listsize"

        fun newInstance(question: Question, pos: Int): Fragment {
            val bundle = Bundle()
            bundle.putParcelable(EX_QUESTION, question)
            bundle.putInt(EX_POS, pos)
            val fragment = QuestionFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ItemQuestionBinding.inflate(layoutInflater, container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val pos  = it.getInt(EX_POS)
            // Without a question, the views keep their inflated content.
            val question: Question = it.getParcelable(EX_QUESTION) ?: return
            question.let {

                try {
                    /*
                    题目内容格式为：
                     1、xxxxxxxx？
                     所以只需要把序号换成当前位置而已
                    */
                    val index = it.question.indexOf("、")
                    // Keeps the text from the "、" onward, so "12、What?" at pos 0 shows as
                    // "1、What?"; with no "、", indexOf gives -1, substring throws, and the raw text
                    // is shown instead.
                    val q = it.question.substring(index,it.question.length)
                    binding.tvQuestion.text = "${pos+1}$q"
                }catch (e: Throwable){
                    e.printStackTrace()
                    binding.tvQuestion.text = it.question

                }

                try {
                    // Runs before the listener is attached below, so clearing does not report a
                    // choice.
                    binding.radioGroup.clearCheck()
                    //选项
                    val tt = object :TypeToken<Array<String>>() {}.type
                    // options must be a JSON string array such as ["A","B"]; if parsing fails,
                    // removeAllViews is skipped and the group keeps its inflated children.
                    val array:Array<String> = GsonUtils.fromJson<Array<String>>(it.options, tt)
                    binding.radioGroup.removeAllViews()
                    array.forEachIndexed { i, s ->
                        val rb = RadioButton(requireContext())
                        val radioGroupLayoutParams = RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.MATCH_PARENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT
                        )
                        // Each id is the option's index, which the listener looks up within this
                        // group only.
                        rb.id = i
                        rb.layoutParams = radioGroupLayoutParams
                        rb.text = s
                        binding.radioGroup.addView(rb)
                    }

                }catch (e: Throwable){
                    e.printStackTrace()
                }

                binding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
                    try {
                        // Records the option text, not its index; if the id is -1 (nothing
                        // checked), rb is null and the resulting exception is caught.
                        val rb = group.findViewById<RadioButton>(checkedId)
                        val chooseAnswer = rb.text.toString()
                        (requireActivity() as QuestionActivity).recordChoose(it,chooseAnswer, pos)
                    }catch (e: Throwable){
                        e.printStackTrace()
                    }
                }

                //显示正确答案
                binding.tvCorrectAnswer.text = "正确答案：${it.answer}"
                // The flag is read once here, so a later change affects only views created after
                // it.
                binding.tvCorrectAnswer.visibility = if(QuestionActivity.SHOW_CORRECT_ANSWER) View.VISIBLE else View.GONE



            }
        }
    }

}
