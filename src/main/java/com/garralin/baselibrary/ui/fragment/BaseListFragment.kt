/*
 * Provides an abstract list screen with a swipe-refresh layout and a RecyclerView. Subclasses
 * supply the item layout, bind each row in convertItem, and use a view model that fills
 * listLiveData. initView builds the adapter and wires up refresh and, optionally, a trailing
 * load-more adapter. initRequest then starts the first load a moment later. Each load goes through
 * request() with the current pageInfo page, and the observer in initData replaces or appends rows,
 * shows the empty view on an empty first page, and advances pageInfo only when paging is on.
 */
package com.garralin.baselibrary.ui.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.garralin.baselibrary.R
import com.garralin.baselibrary.databinding.ActivityBaseListBinding
import com.garralin.baselibrary.ui.activity.BaseListActivity
import com.garralin.baselibrary.ui.adapter.BaseBindingAdapter
import com.garralin.baselibrary.view.EmptyViewFactory
import com.garralin.baselibrary.viewmodel.BaseListViewModel

/**
 * @desc list界面的基类
 */
abstract class BaseListFragment<T : Any, VM : BaseListViewModel<T>, IBD : ViewDataBinding> :
    BaseBindingFragment<ActivityBaseListBinding, VM>() {

    protected var pageSize = 10
    protected val pageInfo: BaseListActivity.PageInfo = BaseListActivity.PageInfo()

    protected lateinit var mAdapter: BaseBindingAdapter<T, IBD, DataBindingHolder<IBD>>
    /**
     * Only initialized when hasLoadMore() is true, and each use of it is guarded by that same
     * check, so hasLoadMore() must return the same value every time.
     */
    private lateinit var helper: QuickAdapterHelper

    abstract fun getItemLayoutId(): Int

    /**
     * 是否有下拉刷新
     */
    fun hasRefresh(): Boolean = true

    /**
     * 是否有上拉加载更多
     */
    open fun hasLoadMore(): Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_base_list
    }

    /**
     * The adapter must exist before initRecyclerView attaches it, and enabling the state view lets
     * the empty view set in initData stand in for the rows.
     */
    override fun initView() {
        mAdapter = getAdapter()
        mAdapter.isStateViewEnable = true
        initSwipeRefresh()
        initRecyclerView()
    }

    override fun initData() {
        mViewModel.listLiveData.observe(viewLifecycleOwner) {
            mBinding.swipeRefresh.isRefreshing = false
            // A null result, or one with a null or empty list, is treated as no data.
            if (it?.list.isNullOrEmpty()) {
                mBinding.swipeRefresh.isRefreshing = false
                if (hasLoadMore()) {
                    helper.trailingLoadState = LoadState.None
                }
                // A later page that comes back empty keeps the rows already shown.
                if (pageInfo.isFirstPage()) {
                    mAdapter.stateView = getEmptyView()
                    mAdapter.submitList(null)
                }
                return@observe
            }
            if (pageInfo.isFirstPage()) {
                mAdapter.submitList(it.list)
            } else {
                // The list is non-empty here, since the empty case returned above.
                mAdapter.addAll(it.list!!)
            }
            //当前页大于总页数时不再允许上拉加载
            if (hasLoadMore()) {
                // Compares the zero-based page just shown, before nextPage() moves on. With
                // totalPage 3, pages 0 and 1 leave more to load, and page 2 stops further loads.
                if (pageInfo.page < it.totalPage - 1) {
                    // NotLoading(false) keeps load-more available, while NotLoading(true) marks
                    // the end of pagination.
                    helper.trailingLoadState = LoadState.NotLoading(false)
                } else {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                }
                // Called only after a non-empty page, so the next request asks for the following
                // page.
                pageInfo.nextPage()
            }
        }
    }

    /**
     * 请求接口
     */
    open fun request() {
        mViewModel.getListData(hasLoadMore(), pageInfo.page, pageSize)
    }

    override fun initRequest() {
        mBinding.rvContent.postDelayed({ localRequest() }, 200)
    }

    private fun localRequest() {
        // Loads only when no rows are shown, so rows already in the adapter are not fetched again.
        if (mAdapter.items.isEmpty()) {
            pageInfo.reset()
            mBinding.swipeRefresh.isRefreshing = true
            request()
        }
    }

    private fun initSwipeRefresh() {
        if (hasRefresh()) {
            mBinding.swipeRefresh.isEnabled = true
            mBinding.swipeRefresh.setOnRefreshListener {
                // A pull starts again from the first page, so the observer replaces the rows
                // instead of appending to them.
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
                        // Blocks load-more while a refresh runs, so both never advance pageInfo at
                        // the same time.
                        return !mBinding.swipeRefresh.isRefreshing
                    }
                })
                .build()
        }
        // With paging, the helper's wrapping adapter carries the trailing footer; otherwise the
        // row adapter is attached directly.
        mBinding.rvContent.adapter = if (hasLoadMore()) helper.adapter else mAdapter
    }

    /**
     * Builds a new adapter each call whose rows are bound by forwarding to this fragment's
     * convertItem; initView keeps the one it gets.
     */
    fun getAdapter(): BaseBindingAdapter<T, IBD, DataBindingHolder<IBD>> {
        return object : BaseBindingAdapter<T, IBD, DataBindingHolder<IBD>>(
            getItemLayoutId(),
            emptyList()
        ) {
            override fun convertItem(binding: IBD, position: Int, item: T) {
                this@BaseListFragment.convertItem(binding, position, item)
            }
        }
    }

    abstract fun convertItem(binding: IBD, position: Int, item: T)

    /**
     * 空数据视图
     */
    fun getEmptyView(): View {
        return EmptyViewFactory.createEmptyView(
            layoutInflater,
            mActivity,
            R.mipmap.image_no_data,
            getString(R.string.str_no_data), "", null
        )
    }

    override fun refreshComplete() {
        super.refreshComplete()
        mBinding.swipeRefresh.isRefreshing = false
    }
}
