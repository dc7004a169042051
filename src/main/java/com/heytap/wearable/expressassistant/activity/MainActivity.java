/*
 * Home screen that shows the user's parcels on two swipeable pages, unsigned on the left and
 * signed on the right, with tab buttons and an avatar that opens the profile. initViews wires the
 * controls and puts both ExpressView pages into the ViewPager. onCreate then asks MainPresenter to
 * load the user info. The ExpressListView callbacks showExpressList, showEmpty, showNetError and
 * showAvatar post their view changes to BaseActivity.sHandler. onLoadMore, those callbacks and the
 * reload button share the paging state (pageNum, total, invisibleSize and the two counts), which
 * decides when no further page is requested.
 */
package com.heytap.wearable.expressassistant.activity;

import app.util.AppContextHolder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.activity.AuthRequiredActivity;
import app.activity.MainPageChangeListener;
import app.base.BaseActivity;
import app.express.ui.ExpressView;
import app.express.ui.LoadMoreListener;
import app.express.ui.ViewPagerAdapter;
import app.log.Logger;
import app.express.data.ExpressItem;
import app.presenter.DataListCallback;
import app.presenter.MainPresenter;
import app.view.ExpressListView;

import com.heytap.wearable.expressassistant.R;
import com.heytap.wearable.support.widget.HeyRoundImageView;
import com.heytap.wearable.support.widget.HeyShapeButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：首页
 */
public class MainActivity extends AuthRequiredActivity<MainPresenter> implements ExpressListView, LoadMoreListener {
    /**
     * Page order fixes the index used everywhere else: 0 is the left page holding the unsigned
     * parcels, 1 is the right page holding the signed ones.
     */
    public List<View> pageViews = new ArrayList<>();
    /**
     * Status overlays whose visibility the show methods switch; each of showLoading, showEmpty,
     * showNetError and showExpressList sets several at once, so the visible combination depends on
     * which one ran last.
     */
    public View loadingView;
    public View emptyView;
    public View errorView;
    public View invisibleTipView;
    public View dataLayout;
    public HeyRoundImageView avatarView;
    public TextView emptyTextView;
    public TextView leftTab;
    public TextView rightTab;

    /**
     * The pager's current item is the page index that onLoadMore and showEmpty use to pick which
     * ExpressView gets the footer state.
     */
    public ViewPager viewPager;
    public ExpressView leftPage;
    public ExpressView rightPage;
    public ViewPagerAdapter pagerAdapter;

    /**
     * pageNum counts pages requested after the first and goes back by one when a load fails. All
     * items are counted once total equals leftCount + rightCount + invisibleSize. For example,
     * total 10 with 4 unsigned, 3 signed and 3 hidden items means nothing more is loaded.
     */
    public int pageNum = 0;
    public int total = 0;// 快递总数
    public int invisibleSize;// 不可见快递总数
    public int leftCount = 0;
    public int rightCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    /**
     * Binds views and click listeners and shows the loading state. It then builds the two pages
     * with indices 0 and 1, with this activity as their LoadMoreListener, and hands the activity
     * to MainPageChangeListener.
     */
    @Override
    public void initViews() {
        emptyView = findViewById(R.id.empty_view);
        loadingView = findViewById(R.id.loading_view);
        avatarView = findViewById(R.id.avatar_view);
        errorView = findViewById(R.id.error_view);
        dataLayout = findViewById(R.id.data_layout);
        invisibleTipView = findViewById(R.id.invisible_tip_view);
        leftTab = findViewById(R.id.left_tab_view);
        rightTab = findViewById(R.id.right_tab_view);
        emptyTextView = findViewById(R.id.empty_text_view);

        TextView invisibleTipTextView = findViewById(R.id.invisible_tip_text_view);
        invisibleTipTextView.setText(getString(R.string.invisible_tip_text));

        HeyShapeButton button = findViewById(R.id.btn_invisible_detail);
        button.setText(getString(R.string.invisible_list_view_btn_text));
        button.setOnClickListener(view -> {
            // 防止连续快速点击
            if (AppContextHolder.isFastClick()) {
                return;
            }

            // Without a network nothing is reset and only the net-error message is shown.
            if (!AppContextHolder.isNetworkAvailable()) {
                showNetError();
            } else {
                // The reload starts the list over: each page keeps only its header and footer.
                pageNum = total = invisibleSize = leftCount = rightCount = 0;
                // State 2 is the same state showExpressList gives a page whose list comes back
                // empty.
                for (ExpressView page : new ExpressView[] {leftPage, rightPage}) {
                    page.items.subList(1, page.items.size() - 1).clear();
                    page.setState(2);
                }
                // The loading overlay is hidden again by showExpressList, showEmpty or
                // showNetError.
                showLoading();
                // The reload starts from loadUserInfo, the same call onCreate makes, rather than
                // requesting a list page directly.
                presenter.loadUserInfo();
            }
        });

        leftTab.setOnClickListener(view -> {
            MainActivity.this.setTabIndex(0);
        });

        rightTab.setOnClickListener(view -> {
            MainActivity.this.setTabIndex(1);
        });

        avatarView.setOnClickListener(view -> {
            // 防止连续快速点击
            if (AppContextHolder.isFastClick()) {
                return;
            }
            startActivity(new Intent(MainActivity.this, UserInfoActivity.class));
        });
        showLoading();

        viewPager = findViewById(R.id.view_pager);
        // The second argument matches the pageViews order; the third lets either page call
        // onLoadMore.
        leftPage = new ExpressView(this, 0, this);
        rightPage = new ExpressView(this, 1, this);
        pageViews.add(leftPage.getView());
        pageViews.add(rightPage.getView());
        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar is requested again every time the screen comes back to the foreground, not
        // only on the first load.
        presenter.reloadHeadImage();
    }

    public static void selectTab(MainActivity activity, int index) {
        activity.setTabIndex(index);
    }

    /**
     * 切换tab
     */
    public final void setTabIndex(int index) {
        // Any index other than 0 selects the right tab, and both tabs' backgrounds and colors are
        // set every time, so no earlier selection carries over.
        if (index == 0) {
            leftTab.setBackgroundResource(R.drawable.tab_selected);
            rightTab.setBackgroundResource(R.drawable.tab_right_normal);
            leftTab.setTextColor(getColor(R.color.tab_text_selected));
            rightTab.setTextColor(getColor(R.color.tab_text_normal));
        } else {
            rightTab.setBackgroundResource(R.drawable.tab_selected);
            leftTab.setBackgroundResource(R.drawable.tab_left_normal);
            leftTab.setTextColor(getColor(R.color.tab_text_normal));
            rightTab.setTextColor(getColor(R.color.tab_text_selected));
        }
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onLoadMore() {
        Logger.debug("MainActivity", "onLoadMore mPageNum " + pageNum);
        // total stays 0 until showExpressList gets a positive total, so no second page is
        // requested before the first result.
        if (total == 0) {
            Logger.debug("MainActivity", "onLoadMore mTotal is 0");
            return;
        }

        if (total == (leftCount + rightCount + invisibleSize)) {
            Logger.debug("MainActivity", "no more data load");
            return;
        }

        // Only the page currently shown gets footer state 1; the other page is left as it is.
        if (viewPager.getCurrentItem() == 0) {
            leftPage.setState(1);
        } else {
            rightPage.setState(1);
        }

        // pageNum is raised before the request. showEmpty lowers it again when total is non-zero,
        // so after a failed request the next load-more asks for the same page number.
        pageNum++;
        // 请求下一页数据
        presenter.apiClient.loadDataList(pageNum, new DataListCallback(presenter));
    }

    @Override
    public void showNetError() {
        // Once some data has arrived, a network error goes to showEmpty as a failed page load and
        // the list stays up; with no data yet the full-screen empty view shows the network
        // message.
        if (total > 0) {
            showEmpty();
        } else {
            // Posted through BaseActivity.sHandler like the other display callbacks, so the view
            // changes run on that handler's thread rather than on the caller's.
            BaseActivity.sHandler.post(() -> {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(getString(R.string.net_error));
            });
        }
    }

    /**
     * Changes the views directly on the calling thread, unlike the callbacks; in this class it is
     * called only from initViews and the reload click.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        Logger.debug("MainActivity", "loadListFail mPageNum :" + pageNum + ", total: " + total + ", mInvisibleSize: " + invisibleSize);
        BaseActivity.sHandler.post(() -> {
            // With no total yet, the failure belongs to the first load, so the full-screen empty
            // view shows the server-error text instead of a page footer.
            if (total == 0) {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(getString(R.string.server_error));
                return;
            }

            Logger.debug("MainActivity", "loadListFail getCurrentItem :" + viewPager.getCurrentItem());
            // The guard keeps pageNum at 0 or above.
            if (pageNum > 0) {
                pageNum--;
            }
            // State 4 goes to the page currently shown, the same page that onLoadMore set to state
            // 1.
            if (viewPager.getCurrentItem() == 0) {
                leftPage.setState(4);
            } else {
                rightPage.setState(4);
            }

            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showAvatar(Bitmap bitmap) {
        // A null bitmap leaves the current avatar in place.
        if (bitmap == null) {
            Logger.debug("MainActivity", "bitmap is null");
            return;
        }
        BaseActivity.sHandler.post(() -> avatarView.setImageBitmap(bitmap));
    }

    /**
     * Merges one page of results into the counters and the two pages. A total of 0 or less is
     * ignored, so a later page cannot wipe the first count, and invisibleSize adds up across
     * calls. Both are updated on the calling thread, while leftCount and rightCount change only
     * inside the posted task. Example: total 10, invisible 2, 3 unsigned, 2 signed gives 3+2+2=7,
     * so paging continues; a next call with total 0, invisible 1, 2 unsigned and none signed gives
     * 5+2+3=10, which ends paging.
     */
    @Override
    public void showExpressList(List<ExpressItem> signedList, List<ExpressItem> unsignedList, int total, int invisibleSize) {
        Logger.debug("MainActivity", "showDataList total : " + total + ", invisibleSize : " + invisibleSize);
        if (total > 0) {
            this.total = total;
        }

        if (invisibleSize > 0) {
            this.invisibleSize = this.invisibleSize + invisibleSize;
            Logger.debug("MainActivity", "mInvisibleSize : " + this.invisibleSize);
        }

        BaseActivity.sHandler.post(() -> {
            // When no total is known or every parcel is hidden, the pager and data layout are
            // hidden and invisibleTipView is shown instead.
            if (this.total == 0 || this.total == this.invisibleSize) {
                viewPager.setVisibility(View.GONE);
                dataLayout.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                invisibleTipView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
                return;
            }

            boolean leftCountExist = true;
            boolean rightCountExist = true;
            // A null or empty list sets that page to state 2 and leaves its count unchanged;
            // otherwise the items are appended and counted.
            if (unsignedList == null || unsignedList.isEmpty()) {
                leftCountExist = false;
                leftPage.setState(2);
            } else {
                leftCount += unsignedList.size();
                leftPage.addItems(unsignedList);
            }

            if (signedList == null || signedList.isEmpty()) {
                rightCountExist = false;
                rightPage.setState(2);
            } else {
                rightCount += signedList.size();
                rightPage.addItems(signedList);
            }

            // 第一页优先显示有数据的页
            if (pageNum == 0) {
                // Only the first page moves the pager: left if it got items, else right if it did,
                // else left; later pages keep the tab the user is on.
                if (leftCountExist) {
                    viewPager.setCurrentItem(0);
                } else if (rightCountExist) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }

            // Once every item is counted, state 3 is set on each side holding more than one item;
            // a side with exactly one item keeps its current state.
            if (this.total == (leftCount + rightCount + this.invisibleSize)) {
                if (leftCount > 1) {
                    Logger.debug("MainActivity", "left data load end");
                    leftPage.setState(3);
                }
                if (rightCount > 1) {
                    Logger.debug("MainActivity", "right data load end");
                    rightPage.setState(3);
                }
            }

            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            invisibleTipView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.VISIBLE);
            // Tab labels show running totals across pages; for example, 3 and then 2 unsigned
            // items make the left label end in 5.
            leftTab.setText(getString(R.string.index_left_menu_text) + Integer.toString(leftCount));
            rightTab.setText(getString(R.string.index_right_menu_text) + Integer.toString(rightCount));
        });
    }
}
