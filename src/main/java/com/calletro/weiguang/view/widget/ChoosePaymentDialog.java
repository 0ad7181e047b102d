package com.calletro.weiguang.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calletro.weiguang.R;

/**
 * Payment choice for a red packet: WeChat or balance. The amount is the one given when the dialog
 * is created. Every way of closing it (close control, pay button, back, outside tap) ends in
 * onClose.
 */
public class ChoosePaymentDialog extends Dialog {

    private String mMoney;
    private OnPayBtnClickListener mOnPayBtnClickListener;
    private OnCloseClickListener mOnCloseClickListener;

    public ChoosePaymentDialog(Context context, int themeResId, String money) {
        super(context, themeResId);
        mMoney = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_payment);
        TextView tvMoney = findViewById(R.id.tv_money);
        tvMoney.setText("￥" + mMoney);
        final RadioGroup rgPayment = findViewById(R.id.rg_payment);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnPayBtnClickListener.onBtnClick(rgPayment.getCheckedRadioButtonId() == R.id.rb_wechat);
                dismiss();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mOnCloseClickListener.onClose();
            }
        });
    }

    public void setPayBtnClickListener(OnPayBtnClickListener listener) {
        mOnPayBtnClickListener = listener;
    }

    public void setCloseClickListener(OnCloseClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public interface OnPayBtnClickListener {
        /**
         * @param isWechat true for WeChat pay, false for the balance
         */
        void onBtnClick(boolean isWechat);
    }

    public interface OnCloseClickListener {
        void onClose();
    }
}
