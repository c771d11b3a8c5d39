/*
 * Base screen that shows a paged list from a view model inside a swipe-refresh layout, with an
 * optional extra content layout inflated from a ViewStub. initView inflates that content, builds
 * the adapter and wires pull-to-refresh and, when hasLoadMore is true, a trailing load-more
 * footer. initData then observes listLiveData and fires the first request. The shared page counter
 * ties these together: request sends its page, a refresh resets it to 0, and each non-empty page
 * that arrives while load-more is on advances it. The observer uses mAdapter and helper, so
 * initView must have run before initData.
 */
package com.garralin.baselibrary.ui.activity

import android.view.View
import android.view.ViewStub
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.garralin.baselibrary.R
import com.garralin.baselibrary.bean.ListBean
import com.garralin.baselibrary.databinding.ActivityBaseListBinding
import com.garralin.baselibrary.ui.adapter.BaseBindingAdapter
import com.garralin.baselibrary.view.EmptyViewFactory
import com.garralin.baselibrary.viewmodel.BaseListViewModel

abstract class BaseListActivity<BD, VM : BaseListViewModel<T>, T : Any, IBD : ViewDataBinding> :
    BaseBindingActivity<ActivityBaseListBinding, VM>() {
    protected var baseContentView: View? = null
    protected var stub: ViewStub? = null
    /**
     * Only assigned in initRecyclerView when hasLoadMore() is true, so every use of it is guarded
     * by that same check.
     */
    private lateinit var helper: QuickAdapterHelper
    protected var pageSize = 10
    private val pageInfo = PageInfo()
    protected lateinit var mAdapter: BaseBindingAdapter<T, IBD, DataBindingHolder<IBD>>
    protected var mContentBinding: BD? = null
    override fun initData() {
        mViewModel.listLiveData.observe(this, Observer { bean: ListBean<T> ->
            mBinding.swipeRefresh.isRefreshing = false
            val list = bean.list
            // A null or empty result clears the list and shows the empty view only on the first
            // page. On later pages the rows already shown stay, and load-more goes back to idle.
            if (list == null || list.isEmpty()) {
                mBinding.swipeRefresh.isRefreshing = false
                if (pageInfo.isFirstPage()) {
                    mAdapter.stateView = getEmptyView()
                    mAdapter.submitList(bean.list)
                }
                if (hasLoadMore()) {
                    helper.trailingLoadState = LoadState.None
                }
                return@Observer
            }
            // The first page replaces the rows, which covers a refresh after reset. Later pages
            // are appended.
            if (pageInfo.isFirstPage()) {
                mAdapter.submitList(bean.list)
            } else {
                mAdapter.addAll(bean.list!!)
            }
            if (hasLoadMore()) {
                // Pages start at 0, so pages before totalPage - 1 leave more to load; the counter
                // moves on only afterwards.
                if (pageInfo.page < bean.totalPage - 1) { //请求完成判断本次请求的数据是否加载完成
                    // With totalPage 3, pages 0 and 1 keep the footer able to load more, and page
                    // 2 marks the end. The counter then moves on to 3.
                    helper.trailingLoadState = LoadState.NotLoading(false)
                } else {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                }
                //下一页
                pageInfo.nextPage()
            }
        })
        // The first request goes out with page 0, before any refresh or load-more.
        request()
    }

    protected open fun request() {
        // Sends the current page and pageSize. Subclasses can override this to change how the list
        // is requested.
        mViewModel.getListData(hasLoadMore(), pageInfo.page, pageSize)
    }

    override fun initView() {
        stub = findViewById(R.id.view_stub)
        // 0 means no extra content, and mContentBinding stays null. If bind returns null for a
        // layout without data binding, the resulting exception is only printed and the screen
        // carries on.
        if (contentLayoutId != 0) {
            try {
                stub!!.layoutResource = contentLayoutId
                baseContentView = stub!!.inflate()
                stub!!.visibility = View.VISIBLE
                mContentBinding = DataBindingUtil.bind<ViewDataBinding>(baseContentView!!)!! as BD
                baseContentView!!.visibility = View.VISIBLE

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Created before initRecyclerView, since the load-more helper wraps this adapter.
        mAdapter = getAdapter()
        initSwipeRefresh()
        initRecyclerView()
    }

    private fun initSwipeRefresh() {
        if (hasRefresh()) {
            mBinding.swipeRefresh.isEnabled = true
            mBinding.swipeRefresh.setOnRefreshListener {
                // Resetting to page 0 makes the next response replace the list instead of
                // appending to it.
                pageInfo.reset()
                mBinding.swipeRefresh.isRefreshing = true
                request()
            }
        } else {
            mBinding.swipeRefresh.isEnabled = false
        }
    }

    private fun initRecyclerView() {
        if (hasLoadMore()) {
            helper = QuickAdapterHelper.Builder(mAdapter)
                .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        request()
                    }

                    override fun onFailRetry() {
                        request()
                    }

                    override fun isAllowLoading(): Boolean {
                        // Blocks load-more while a refresh is running, so the two requests don't
                        // race on the shared page counter.
                        return !mBinding.swipeRefresh.isRefreshing
                    }
                }).build()
        }
        // With load-more on, the RecyclerView gets the helper's adapter, which adds the trailing
        // footer to mAdapter.
        mBinding.rvContent.adapter = if (hasLoadMore()) helper.adapter else mAdapter

    }

    //如果有上拉加载更多，返回true
    open fun hasLoadMore(): Boolean {
        return false
    }

    //是否有下拉刷新
    fun hasRefresh(): Boolean {
        return true
    }

    /**
     * Zero-based page counter shared by request, refresh and the list observer.
     */
    class PageInfo {
        var page = 0

        fun nextPage() {
            page++
        }

        fun reset() {
            page = 0
        }

        fun isFirstPage(): Boolean {
            return page == 0
        }

    }

    /**
     * Starts empty and forwards each row to the activity's convertItem.
     */
    fun getAdapter() = object :
        BaseBindingAdapter<T, IBD, DataBindingHolder<IBD>>(itemLayoutId, emptyList()) {
        override fun convertItem(binding: IBD, position: Int, item: T) {
            this@BaseListActivity.convertItem(binding, position, item)
        }
    }

    fun getEmptyView(): View? {
        return EmptyViewFactory.createEmptyView(
            layoutInflater, this
            , R.mipmap.image_no_data, getString(R.string.str_no_data), "", null
        )
    }

    abstract val itemLayoutId: Int
    protected abstract val contentLayoutId: Int
    override fun getLayoutId() = R.layout.activity_base_list

    abstract fun convertItem(binding: IBD, position: Int, item: T)
    override fun refreshComplete() {
        super.refreshComplete()
        mBinding.swipeRefresh.isRefreshing = false
    }

}
