/*
 * Edits either the nickname or the signature, depending on the "title" extra the caller passes.
 * The hint built from that title later decides which field the commit sends. A successful commit
 * returns RESULT_OK to the caller and closes the screen.
 */
package com.calletro.weiguang.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calletro.weiguang.R;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.base.TokenMap;
import com.calletro.weiguang.mvp.contract.SetUserInfoContract;
import com.calletro.weiguang.mvp.impl.SetUserInfoImpl;
import com.calletro.weiguang.util.ToastUtil;

import java.util.HashMap;

public class SetNickNameOrSignActivity extends BaseActivity implements SetUserInfoContract.SetUserInfoView {

    @BindView(R.id.et_modification)
    EditText etModification;
    private SetUserInfoImpl mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_nickname_or_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, before the hint is set on etModification.
        ButterKnife.bind(this);
        mPresenter = new SetUserInfoImpl(this);
        String title = getIntent().getStringExtra("title");
        // The hint also serves as the mode flag read on commit; if the extra is missing, the hint
        // reads "请输入null" and matches neither mode.
        etModification.setHint("请输入" + title);
    }

    @OnClick({R.id.back, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                String modification = getEditText();
                HashMap<String, Object> tokenMap = TokenMap.getTokenMap();
                // The key is chosen by the hint text: "昵称" sends nickname and "个性签名" sends intro;
                // if neither matches, no field is added to the token map. The trimmed text is sent
                // as it is, even when empty.
                if (etModification.getHint().toString().contains("昵称")) {
                    //修改昵称
                    tokenMap.put("nickname", modification);
                } else if (etModification.getHint().toString().contains("个性签名")) {
                    //修改个性签名
                    tokenMap.put("intro", modification);
                }
                mPresenter.commitUserInfo(tokenMap);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetSuccess() {
        ToastUtil.showToast("修改成功");
        // RESULT_OK tells the starting activity that the change was saved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getEditText() {
        return etModification.getText().toString().trim();
    }
}
