/*
 * Hosts six car-content tabs in one frame. Choosing a RadioGroup tab hides the visible fragment
 * and adds or shows the chosen one. A shared list video player follows the activity lifecycle.
 * initView builds the six fragments, swaps in any restored by the fragment manager, and sets
 * currentFragment, which switchContent relies on being the fragment actually shown. Only the
 * focus-news fragment is added at start; the others join the frame on first selection and are
 * afterwards hidden rather than removed, so their state survives tab changes. PlayerManager is
 * resumed, paused and released in step with onResume, onPause and onDestroy.
 */
package com.zenvinia.ttxc.activity;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jarvanmo.exoplayerview.ListPlayer.PlayerManager;
import com.zenvinia.ttxc.R;
import com.zenvinia.ttxc.fragment.TheCarEvaluatingFragment;
import com.zenvinia.ttxc.fragment.TheCarFocusNewsFragment;
import com.zenvinia.ttxc.fragment.TheCarNewCarFragment;
import com.zenvinia.ttxc.fragment.TheCarSalesRankingFragment;
import com.zenvinia.ttxc.fragment.TheCarShoppingGuideFragment;
import com.zenvinia.ttxc.fragment.TheCarVideoFragment;

public class HomePageForCarActivity extends DataLoadActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabRg;
    /**
     * Starts at the focus-news tab and is overwritten with every checked id in onCheckedChanged.
     */
    private int preciousCheckedId = R.id.rb_focus_news;
    private Fragment currentFragment;// 当前加载的fragment
    private TheCarFocusNewsFragment theCarFocusNewsFragment;
    private TheCarVideoFragment theCarVideoFragment;
    private TheCarNewCarFragment theCarNewCarFrament;
    private TheCarSalesRankingFragment theCarSalesRankingFragment;
    private TheCarEvaluatingFragment theCarEvaluatingFragment;
    private TheCarShoppingGuideFragment theCarShoppingGuideFragment;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_home_page_for_car;
    }

    @Override
    protected void init() {
        initView();
        setListener();
    }

    private void initView() {
        // Fresh instances are made on every start; the loop below replaces them with restored ones
        // when the activity is recreated.
        theCarFocusNewsFragment = new TheCarFocusNewsFragment();
        theCarVideoFragment = new TheCarVideoFragment();
        theCarNewCarFrament = new TheCarNewCarFragment();
        theCarSalesRankingFragment = new TheCarSalesRankingFragment();
        theCarEvaluatingFragment = new TheCarEvaluatingFragment();
        theCarShoppingGuideFragment = new TheCarShoppingGuideFragment();

        tabRg = (RadioGroup) findViewById(R.id.main_tab_rg);
        // Must match the fragment shown, since switchContent hides currentFragment before
        // showing the next one.
        currentFragment = theCarFocusNewsFragment;
        // A recreated activity keeps the fragments restored by the fragment manager, and the one
        // shown stays current.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Only the six tab types are matched. Any other fragment reaches continue and is
            // skipped before the visibility check.
            if (restored instanceof TheCarFocusNewsFragment) theCarFocusNewsFragment = (TheCarFocusNewsFragment) restored;
            else if (restored instanceof TheCarVideoFragment) theCarVideoFragment = (TheCarVideoFragment) restored;
            else if (restored instanceof TheCarNewCarFragment) theCarNewCarFrament = (TheCarNewCarFragment) restored;
            else if (restored instanceof TheCarSalesRankingFragment) theCarSalesRankingFragment = (TheCarSalesRankingFragment) restored;
            else if (restored instanceof TheCarEvaluatingFragment) theCarEvaluatingFragment = (TheCarEvaluatingFragment) restored;
            else if (restored instanceof TheCarShoppingGuideFragment) theCarShoppingGuideFragment = (TheCarShoppingGuideFragment) restored;
            else continue;
            // The single unhidden restored tab becomes current. For example, if the video tab was
            // showing before recreation, the restored video fragment becomes current, so the next
            // switch hides it.
            if (!restored.isHidden()) currentFragment = restored;
        }
        // 第一次加载时显示的fragment为theCarFocusNewsFragment
        if (!theCarFocusNewsFragment.isAdded()) {
            // The fragment is added only when it was not restored, so a recreated activity does
            // not get a second copy in the frame.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.main_car_content_frame, theCarFocusNewsFragment)
                    .commit();
        }
    }

    //监听
    private void setListener() {
        // Clicks here only serve the back button and keyboard hiding; tab switching comes from the
        // RadioGroup listener.
        int[] onClick = new int[]{R.id.home_car_btn_back, R.id.rb_focus_news,
                R.id.rb_videos, R.id.rb_new_car, R.id.rb_sales_ranking,
                R.id.rb_evaluating, R.id.rb_shopping_guide};
        for (int id : onClick) {
            findViewById(id).setOnClickListener(this);
        }
        tabRg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden only when some view holds focus.
        if (this.getCurrentFocus() != null) {
            // 隐藏软键盘
            hideSoftInput();
        }
        switch (v.getId()) {
            case R.id.home_car_btn_back:// 返回
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to one fragment; an unknown id switches nothing but is still recorded
        // below.
        switch (checkedId) {
            case R.id.rb_focus_news:
                switchContent(theCarFocusNewsFragment);
                break;
            case R.id.rb_videos:
                switchContent(theCarVideoFragment);
                break;
            case R.id.rb_new_car:
                switchContent(theCarNewCarFrament);
                break;
            case R.id.rb_sales_ranking:
                switchContent(theCarSalesRankingFragment);
                break;
            case R.id.rb_evaluating:
                switchContent(theCarEvaluatingFragment);
                break;
            case R.id.rb_shopping_guide:
                switchContent(theCarShoppingGuideFragment);
                break;
            default:
                break;
        }
        preciousCheckedId = checkedId;
    }

    private void switchContent(Fragment to) {
        // A null fragment or a repeat of the current tab does nothing, so a tab is never hidden
        // and then shown in the same transaction.
        if (currentFragment == null || to == null || currentFragment == to) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // A fragment not yet in the frame is added; one added earlier is shown again, keeping its
        // state.
        if (!to.isAdded()) {// 1、先判断是否被add过
            transaction.hide(currentFragment).add(R.id.main_car_content_frame, to)
                    .commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(currentFragment).show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
        // Updated right after commit is scheduled, so the next switch hides this fragment even
        // before the transaction has run.
        currentFragment = to;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player manager is shared, so playback resumes with this screen and pauses in onPause
        // when it leaves the foreground.
        PlayerManager.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlayerManager.getInstance().pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when the activity is destroyed; pausing alone keeps the player.
        PlayerManager.getInstance().release();
    }
}
