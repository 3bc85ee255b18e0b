/*
 * Shows a two-column grid of courses and four text tabs, and sends each tab tap and course tap
 * through funcInterceptor before acting. Tab taps open ArticleActivity with the tab's label as the
 * type, while course taps only log the item. funcInterceptor looks at VIP status, the ad switches,
 * the baoji mode and the custom parameter list. From these it runs the action at once, after a
 * usage-count check, after a t1 ad, or after a choice in a CommonTipsDialog. Course data comes
 * from AppData.listCourse, or else from the MMKV cache or a bundled asset, and only entries of
 * type 精品课程 reach the adapter.
 */
package com.zaltabex.module_host.fragment

import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaltabex.libbasecoreui.baseswitch.PublicFunction
import com.zaltabex.libbasecoreui.baseswitch.SwitchKeyUtils
import com.zaltabex.libbasecoreui.dialog.CommonTipsDialog
import com.zaltabex.libbasecoreui.mvp.BaseFragment
import com.zaltabex.libbasecoreui.recycler.BindViewAdapterConfig
import com.zaltabex.libbasecoreui.recycler.DefaultDiffCallback
import com.zaltabex.libbasecoreui.recycler.FooterViewHolder
import com.zaltabex.libbasecoreui.recycler.HeaderViewHolder
import com.zaltabex.libbasecoreui.recycler.ViewBindAdapter
import com.zaltabex.libbasecoreui.recycler.ViewBindViewHolder
import com.zaltabex.libbasecoreui.user.UserInfoUtils
import com.zaltabex.libbasecoreui.utils.MmkvUtils
import com.zaltabex.module_host.R
import com.zaltabex.module_host.activity.ArticleActivity
import com.zaltabex.module_host.bean.AppData
import com.zaltabex.module_host.bean.Course
import com.zaltabex.module_host.databinding.FragmentFirstBinding
import com.zaltabex.module_host.databinding.ItemCourseBinding
import com.sy.module_ad_switch_manager.AdShowControlUtils
import com.sy.module_ad_switch_manager.AdSwitchManger
import com.sy.module_ad_switch_manager.OnVideoAdListener
import com.sy.module_ad_switch_manager.listener.AdStatusListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FirstFragment : BaseFragment() {

    private val TAG = "FirstFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Assigned in onViewCreated from the inflated view; because it is lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFirstBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container; FragmentFirstBinding.bind in onViewCreated
        // then wraps this same view.
        return inflater.inflate(R.layout.fragment_first, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentFirstBinding.bind(view)

        // Must come after binding is assigned, since initAdapter reads binding.rvCourse.
        initAdapter()

        // The tab's displayed text is passed as the article type, so renaming a label in the
        // layout changes what ArticleActivity receives. These calls use the default position 0,
        // which is outside 1..5, so the branches that test position run the action without a usage
        // check.
        binding.tvAQ.setOnClickListener {
            funcInterceptor { gotoArticleActivity(binding.tvAQ.text.toString()) }
        }
        binding.tvXL.setOnClickListener {
            Log.i(TAG, "click 心里健康")
            funcInterceptor { gotoArticleActivity(binding.tvXL.text.toString()) }
        }
        binding.tvJT.setOnClickListener {
            funcInterceptor { gotoArticleActivity(binding.tvJT.text.toString()) }
        }
        binding.tvJD.setOnClickListener {
            funcInterceptor { gotoArticleActivity(binding.tvJD.text.toString()) }
        }
    }

    /**
     * Holds the latest unlock dialog; each pass through the adpop path replaces it with a new
     * instance, and its listeners reach it through this field.
     */
    private var commonTipsDialog: CommonTipsDialog? = null


    /**
     * requireContext throws if the fragment is not attached.
     */
    fun gotoArticleActivity(type: String) {
        ArticleActivity.start(requireContext(), type)
    }

    /**
     * 拦截器：会员直接执行 doSomething；
     * 广告开关或 t1 开关关闭时，position 在 1..5 内需先通过使用次数校验；
     * 暴击模式下先展示 t1 广告，广告关闭或加载失败后执行；
     * 非暴击模式下自定义参数 adpop 为 0 时弹出解锁提示框。
     */

    private fun funcInterceptor(position: Int = 0, doSomething: () -> Unit) {
        // VIP users bypass every switch, check and ad.
        if (UserInfoUtils.getInstance().isVip) {
            doSomething()
            return
        }
        val adStatus = SwitchKeyUtils.getAdStatus()



        // With either switch off, no ad is shown. Positions 1 to 5 run the action only when
        // PublicFunction.checkCanUsedByPosition returns true, so a course tap (position 1) can be
        // refused, while a tab tap (position 0) runs straight away.
        if (!adStatus || !AdShowControlUtils.isT1AdOpen()) {
            Log.i(TAG, "广告开关或t1开关 false， position=$position")
            if (position in 1..5) {
                if (PublicFunction.checkCanUsedByPosition(position, true)) {
                    doSomething()
                }
            } else {
                doSomething()
            }
        } else {
            Log.i(TAG, "funcInterceptor2: adStatus & t1AdOpen")

            // In baoji mode the action waits for the t1 ad and runs on onAdLoadError or onAdClose,
            // so a failed load still lets the user through. The video-complete and reward
            // callbacks only log.
            if (AdShowControlUtils.isBaojiMode()) {
                Log.i(TAG, "funcInterceptor2: 暴击模式")
                AdShowControlUtils.checkShowTab1Ad(
                    requireActivity(),
                    "t1",
                    object : AdStatusListener() {
                        override fun onAdLoadError() {
                            // 广告加载失败时直接执行
                            LogUtils.d("onAdLoadError: t1广告加载失败")
                            doSomething()

                        }

                        override fun onAdClose() {
                            doSomething()
                            LogUtils.d("onAdClose: t1广告点击关闭")
                        }

                        override fun onVideoComplete() {
                            // 视频播放完成时调用
                            LogUtils.d("onVideoComplete: t1视频播放完成")
                        }

                        override fun onRewardVerify() {
                            // 激励视频验证成功，可以发放奖励
                            LogUtils.d("onRewardVerify: t1激励视频奖励")
                        }
                    })
            } else if (!AdShowControlUtils.isBaojiMode()) {
                var isHasShow = false
                Log.i(TAG, "funcInterceptor2: 非暴击模式")
                val customList = SwitchKeyUtils.getCustomList()
                // isHasShow becomes true if any entry has title ADPOP, matched after uppercasing,
                // with content exactly "0". For example, title "adpop" with content "0" sets it,
                // but content "1" does not. A later entry never resets it.
                customList.forEach { entity ->
                    LogUtils.d("自定义参数：$entity")
                    if (entity.title.uppercase() == "ADPOP" && entity.content == "0") {
                        isHasShow = true
                    }
                }

                // 免广弹框 title-content：adpop，0
                if (!isHasShow) {
                    // Without the flag, the same position-based check as the switches-off branch
                    // applies, and no ad is offered.
                    if (position in 1..5) {
                        if (PublicFunction.checkCanUsedByPosition(position, true)) {
                            doSomething()
                        }
                    } else {
                        doSomething()
                    }
                } else if (isHasShow) {
                    // With the flag set, the action never runs directly; it runs only from one of
                    // this dialog's two listeners.
                    commonTipsDialog = CommonTipsDialog(
                        requireActivity(),
                        "完整观看视频广告可免费解锁",
                        "开通会员",
                        "观看广告"
                    )
                    // The cancel button runs the action only when PublicFunction.checkCanUsed
                    // returns true; this check does not take the position.
                    commonTipsDialog!!.setCancelListener {
                        if (PublicFunction.checkCanUsed(true)) {
                            doSomething()
                        }
                    }

                    // The confirm button dismisses the dialog and then loads a rewarded video.
                    // Only onAdLoadError and onVideoComplete run the action, and the remaining
                    // callbacks are empty, so onAdClose alone runs nothing.
                    commonTipsDialog!!.setConfirmListener {
                        commonTipsDialog!!.dismiss()
                        AdSwitchManger.loadRewardVideoAd(requireActivity(), object : OnVideoAdListener {
                            override fun onAdLoadError() {
                                doSomething()
                            }

                            override fun onAdShow() {

                            }

                            override fun onAdVideoClick() {

                            }

                            override fun onAdClose() {

                            }

                            override fun onVideoError() {

                            }

                            override fun onVideoComplete() {
                                doSomething()
                            }

                            override fun onRewardVerify() {

                            }

                            override fun onSkippedVideo() {


                            }

                        })
                    }
                    commonTipsDialog!!.show()
                }

            }
        }
    }

    /**
     * Builds the course grid in three steps. A config supplies the layout manager and binders, an
     * anonymous ViewBindAdapter applies them, and the list is submitted last. The list comes
     * either at once from AppData.listCourse or from a coroutine that parses stored JSON.
     */
    private fun initAdapter() {

        binding.rvCourse.apply {
            val config = BindViewAdapterConfig<Course, ItemCourseBinding>().apply {
                // Two columns; the later layoutManager assignment falls back to a
                // LinearLayoutManager only when this is null.
                setLayoutManger(GridLayoutManager(requireContext(), 2))
                onBindView { holder, itemData, _ ->
                    holder.tvTitle.text = itemData.title
                }
                // Position 1 puts course taps under the usage-count check in the branches that
                // test position; the guarded action itself only logs the course.
                onItemClick { _, itemData, _ ->
                    funcInterceptor(1) {
                        LogUtils.d("course click: $itemData")
                    }
                }
            }
            //  设置 DiffUtil的比较项
            val defaultDiffCallback = DefaultDiffCallback<Course>()
            val adapter = object : ViewBindAdapter<Course, ItemCourseBinding>(defaultDiffCallback) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    return when (viewType) {
                        // The !! throws if a header or footer view type is requested while the
                        // matching binding is null.
                        typeHeader -> HeaderViewHolder(headerViewBinding!!)
                        typeFooter -> FooterViewHolder(footerViewBinding!!)
                        else -> ViewBindViewHolder(
                            ItemCourseBinding.inflate(LayoutInflater.from(this@apply.context), parent, false)
                        )
                    }
                }

                @Suppress("UNCHECKED_CAST")
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    // Only normal rows are bound here; header and footer holders keep the content
                    // they were created with.
                    if (getItemViewType(position) == typeNormal) {
                        // 有头部时数据下标需减一
                        val itemPosition = if (headerViewBinding != null) position - 1 else position
                        val itemBinding = (holder as ViewBindViewHolder<ItemCourseBinding>).bindView
                        config.bindView.invoke(itemBinding, getItem(itemPosition), itemPosition)
                        // Listeners are replaced on every bind and use the itemPosition captured
                        // at bind time to fetch the item again.
                        holder.itemView.setOnClickListener {
                            config.mOnItemClick?.invoke(itemBinding, getItem(itemPosition), itemPosition)
                        }
                        holder.itemView.setOnLongClickListener {
                            config.mOnItemLongClick?.invoke(itemBinding, getItem(itemPosition), itemPosition)
                            // Returning true consumes the long press even when no long-click
                            // handler is configured.
                            true
                        }
                    }
                }
            }
            // 设置装饰器
            config.itemDecoration?.let { decoration ->
                if (itemDecorationCount > 0) {
                    // Removing the decoration at index 0 before adding keeps repeated runs from
                    // stacking offsets when it is the only decoration present.
                    removeItemDecoration(getItemDecorationAt(0))
                }
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Offsets come entirely from the config's decoration lambda.
                        decoration(outRect, view, parent, state)
                    }
                })

            }
            // 设置布局管理器
            layoutManager = config.layoutManger ?: LinearLayoutManager(context)

            // 设置adapter
            this.adapter = adapter
            // Header and footer are attached after the adapter is set, and only when the config
            // holds their bindings.
            config.headerViewBinding?.let { adapter.addHeader(it) }
            config.footerViewBinding?.let { adapter.addFooter(it) }
            // When the in-memory list is empty, courses are read from the cached JSON under
            // "course", or from the bundled course.json when that is empty.
            if (AppData.listCourse.isEmpty()) {
                // The cache string is read on the main thread, while parsing and the course.json
                // fallback run on Dispatchers.IO. An empty cache string falls back to the asset,
                // and a null parse result becomes an empty list, so the grid just shows nothing.
                val cacheDataStr = MmkvUtils.get("course", "")
                lifecycleScope.launch {
                    val courses = withContext(Dispatchers.IO) {
                        GsonUtils.fromJson<List<Course>>(
                            cacheDataStr.ifEmpty { AppData.readAssetsJson("course.json") },
                            GsonUtils.getListType(Course::class.java)
                        ) ?: emptyList()
                    }
                    // This runs back on the main thread after withContext returns, and the job
                    // belongs to the fragment's lifecycleScope.
                    adapter.submitList(courses.filter { it.type == "精品课程" })
                }
            } else {
                // A non-empty in-memory list is filtered synchronously, with no cache or asset
                // read.
                val listCourse = AppData.listCourse
                val list = listCourse.filter { it.type == "精品课程" }
                LogUtils.d("list  2    = ${list.size}")
                adapter.submitList(list)
            }
        }


    }
}
