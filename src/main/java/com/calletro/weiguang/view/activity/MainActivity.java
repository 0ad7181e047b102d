/*
 * Hosts the app's four main tab pages under a radio group, keeps the title bar text in step with
 * the selected tab, and checks for a newer app version when created. onCreate starts a background
 * update request and shows an update dialog when the server answers with code 0. initView builds
 * the fragment list and wires the tab group, so that each check change sets mIndex and calls
 * setFragment, which hides every added fragment and adds or shows the selected one. The title's
 * "more" text fetches a link from the server and opens it, the add button opens the red-packet
 * sender, and the back key needs two presses within 2000 ms to exit.
 */
package com.calletro.weiguang.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.BasePresenter;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.bean.LinkBean;
import com.calletro.weiguang.bean.UpdateVersionBean;
import com.calletro.weiguang.http.HttpResult;
import com.calletro.weiguang.http.HttpUtil;
import com.calletro.weiguang.http.MySubscriber;
import com.calletro.weiguang.util.ActivityManager;
import com.calletro.weiguang.util.ToastUtil;
import com.calletro.weiguang.view.fragment.CircleFragment;
import com.calletro.weiguang.view.fragment.MainFragment;
import com.calletro.weiguang.view.fragment.MessageFragment;
import com.calletro.weiguang.view.fragment.MyFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity<BasePresenter> {
    private final String TAG = MainActivity.class.getSimpleName();
    /***********************************首页***********************************/
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_circle)
    RadioButton rbCircle;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.rb_me)
    RadioButton rbMe;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rb_add)
    RadioButton rbAdd;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first back press is always more than 2000 ms after it.
     */
    private long mLastTime;
    private AlertDialog.Builder builder;
    /**
     * Kept so onDestroy can unsubscribe the update check, which stops its callback from showing a
     * dialog after the activity is destroyed.
     */
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 30);
        // Request parameters start from the map TokenMap returns, with the client version and
        // platform added before the update request is sent.
        HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
        tokenMap.put("version", "2.3");
        tokenMap.put("client_version", "android");
        mSubscription = HttpUtil.getInstance().updateVersion(tokenMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<HttpResult<UpdateVersionBean>>() {
                    @Override
                    protected void onSuccess(HttpResult<UpdateVersionBean> updateVersionBeanHttpResult) {
                        int code = updateVersionBeanHttpResult.getCode();
                        UpdateVersionBean data = updateVersionBeanHttpResult.getData();
                        // Only code 0 leads to the dialog; any other code is ignored without a
                        // message.
                        if (code == 0) {
                            showUpdateDialog(data.getIntro(), data.getAndroid_url());
                        }
                    }
                });

    }

    //弹出升级版本的对话框
    private void showUpdateDialog(String intro, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("版本更新:");
        builder.setMessage(intro);

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The positive button hands the server-supplied url to whatever app handles ACTION_VIEW
        // for it.
        builder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Selected tab index, 0 to 3, in the same order as radioButtons and mFragments; setFragment
     * uses it directly as the list index.
     */
    private int mIndex = 0;
    private RadioButton[] radioButtons = new RadioButton[4];
    private FragmentManager fragmentManager;
    private Fragment mCurrentFragment;
    private List<Fragment> mFragments;

    @Override
    protected void initView() {
        super.initView();
        radioButtons[0] = rbHome;
        radioButtons[1] = rbCircle;
        radioButtons[2] = rbMessage;
        radioButtons[3] = rbMe;
        for (int i = 0; i < radioButtons.length; i++) {
            Drawable[] drawables = radioButtons[i].getCompoundDrawables();
            // Index 1 of the compound drawables is the top icon, which is scaled to 2/5 of its
            // minimum size, so a 100x80 icon becomes 40x32. setCompoundDrawables keeps these
            // bounds and clears the left, right and bottom drawables.
            Rect r = new Rect(0, 0, drawables[1].getMinimumWidth() * 2 / 5, drawables[1].getMinimumHeight() * 2 / 5);
            drawables[1].setBounds(r);
            radioButtons[i].setCompoundDrawables(null, drawables[1], null, null);
        }
        fragmentManager = getSupportFragmentManager();
        initFragments();
        // The home tab is checked before the listener is attached, so this check does not trigger
        // it, and setFragment is called directly to show the first page.
        rgTab.check(R.id.rb_home);
        setFragment();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves mIndex unchanged, so setFragment just shows the
                // current page again.
                switch (checkedId){
                    case R.id.rb_home:
                        mIndex=0;
                        break;
                    case R.id.rb_circle:
                        mIndex=1;
                        break;
                    case R.id.rb_message:
                        mIndex=2;
                        break;
                    case R.id.rb_me:
                        mIndex=3;
                        break;
                }
                setFragment();
            }
        });
    }


    private void setFragment() {
        String title = "";
        // Only the first tab shows the "more" text; the others clear it so it cannot be tapped by
        // accident on their pages.
        switch (mIndex) {
            case 0:
                title = "一个消息";
                tvMore.setText("玩赚攻略");
                break;
            case 1:
                title = "看看";
                tvMore.setText("");
                break;
            case 2:
                title = "任务圈";
                tvMore.setText("");
                break;
            case 3:
                title = "我的";
                tvMore.setText("");
                break;
        }
        tvTitle.setText(title);
        Fragment targetFragment = mFragments.get(mIndex);
        mCurrentFragment = targetFragment;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //隐藏所有的fragment
        for (Fragment mFragment : mFragments) {
            if (mFragment.isAdded()) {
                fragmentTransaction.hide(mFragment);
            }
        }
        if (!targetFragment.isAdded()) {
            fragmentTransaction.add(R.id.fl_container, targetFragment, mIndex + "");
        } else {
            fragmentTransaction.show(targetFragment);
        }
        // Allowing state loss lets a tab switch commit even after the activity state has been
        // saved, at the cost that the change may be missing when the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * The list order must match the mIndex values set in the tab listener and the titles in
     * setFragment.
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new MainFragment());
        mFragments.add(new CircleFragment());
        mFragments.add(new MessageFragment());
        mFragments.add(new MyFragment());
    }

    @OnClick({R.id.rb_add, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_add:
                startActivity(new Intent(this, SendRedPacketActivity.class));
                break;
            case R.id.tv_more:
                //此处需要去接口得到url
                HttpUtil.getInstance().strategy()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MySubscriber<HttpResult<LinkBean>>(){
                            @Override
                            protected void onSuccess(HttpResult<LinkBean> linkBeanHttpResult) {
                                LinkBean data = linkBeanHttpResult.getData();
                                String link = data.getLink();
                                // The page opens only when the server returns a non-empty link; an
                                // empty link does nothing and shows no message.
                                if(!TextUtils.isEmpty(link)){
                                    Intent intent = new Intent(MainActivity.this, LinkActivity.class);
                                    intent.putExtra("TITLE", "玩转攻略");
                                    intent.putExtra("LINK", link);
                                    startActivity(intent);
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false after exitApp keeps the back key from reaching the default handling,
        // which would close this activity on the first press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitApp() {
        // Presses at 5000 ms and 6500 ms are 1500 ms apart, so the app exits. Presses at 5000 ms
        // and 7500 ms are 2500 ms apart, so the toast shows again and the window restarts from
        // 7500 ms.
        if (System.currentTimeMillis() - mLastTime > 2000) {
            ToastUtil.showToast("再按一次退出程序");
            mLastTime = System.currentTimeMillis();

        } else {
            // Every activity tracked by ActivityManager is finished before the process is
            // terminated.
            ActivityManager.getAppManager().finishAllActivity();
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }
}
