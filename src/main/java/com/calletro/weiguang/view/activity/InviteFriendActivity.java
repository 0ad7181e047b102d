/*
 * Shows an invite screen with the user's avatar, invite code and a QR code for a share link, and
 * lets the user share that link to WeChat chat or Moments. onCreate reads the NAME, ICON and
 * ACC_CODE extras, fills the bound views and then calls makeQRCode. makeQRCode builds mShareUrl
 * from the stored token and draws it as a QR code with a logo. The click handler later passes
 * mShareUrl to shareWeChat, so sharing sends an empty link when no token was stored.
 */
package com.calletro.weiguang.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.R;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calletro.weiguang.base.BaseActivity;
import com.calletro.weiguang.util.QRCodeUtil;
import com.calletro.weiguang.util.SPUtils;

public class InviteFriendActivity extends BaseActivity {


	@BindView(R.id.icon)
	SimpleDraweeView icon;
	@BindView(com.calletro.weiguang.R.id.tv_name)
	TextView tvName;
	@BindView(com.calletro.weiguang.R.id.iv_qr)
	ImageView ivQr;
	/**
	 * Stays empty until makeQRCode finds a stored token; every sharing path reads it as the link.
	 */
	private String mShareUrl = "";
	private Bitmap qrCodeBitmap;
	private String name;
	private String iconUrl;

	@Override
	protected int getLayoutId() {
		return com.calletro.weiguang.R.layout.activity_invite_friend;
	}

	@Override
	@SuppressLint("SetTextI18n")
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Binding needs the layout set just above, and icon and tvName are used right after it.
		ButterKnife.bind(this);
		Intent intent = getIntent();
		name = intent.getStringExtra("NAME");
		iconUrl = intent.getStringExtra("ICON");
		icon.setImageURI(iconUrl);
		// The newline puts the ACC_CODE value on a second line; a missing extra is shown as the
		// text "null".
		tvName.setText("邀请码:\n" + intent.getStringExtra("ACC_CODE"));
		makeQRCode();
	}

	/**
	 * Reads the saved token with an empty default; with no token, mShareUrl stays empty and the QR
	 * view keeps its layout content.
	 */
	private void makeQRCode() {
		String token = (String) SPUtils.get(this, "token", "");
		if (!TextUtils.isEmpty(token)) {
			mShareUrl = "http://www.app-host.example/V1/Share/index.html?token=" + token;
			qrCodeBitmap = QRCodeUtil.createQRCodeWithLogo(mShareUrl, BitmapFactory.decodeResource(this.getResources(), com.calletro.weiguang.R.mipmap.ic_logo_about));
			// A null result leaves the image view unchanged.
			if (qrCodeBitmap != null) {
				ivQr.setImageBitmap(qrCodeBitmap);
			}
		}
	}

	/**
	 * Back closes the screen, con_invite shares to chat (type 1) and con_share shares to Moments
	 * (type 2).
	 */
	@OnClick({com.calletro.weiguang.R.id.con_back, com.calletro.weiguang.R.id.con_invite, com.calletro.weiguang.R.id.con_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case com.calletro.weiguang.R.id.con_back:
				finish();
				break;
			case com.calletro.weiguang.R.id.con_invite:
				shareWeChat(1);
				break;
			case com.calletro.weiguang.R.id.con_share:
				shareWeChat(2);
				break;
		}
	}

	/**
	 * Type 1 sends title and description to the Wechat platform, type 2 sends only the title to
	 * WechatMoments, and any other value builds params but shares nothing.
	 */
	private void shareWeChat(int shareType) {
		Platform.ShareParams params = new Platform.ShareParams();
		// The logo is decoded again on each call and sent as the webpage thumbnail image.
		Bitmap logo = BitmapFactory.decodeResource(this.getResources(), com.calletro.weiguang.R.mipmap.ic_logo_about);
		//分享带有图片的链接
		params.setShareType(Platform.SHARE_WEBPAGE);
		params.setImageData(logo);
		params.setUrl(mShareUrl);
		if (shareType == 1) {
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			params.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
			params.setText("发广告，招代理，做推广，千万用户选择用一个消息app，一个红包全搞定。");
			wechat.share(params);

		} else if (shareType == 2) {
			Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
			params.setTitle("一个消息app-邀请你一起瓜分百万现金红包");
			wechat.share(params);
		}
	}

	/**
	 * Opens the library's share picker with a fixed title, text and remote image, using the same
	 * mShareUrl as the direct WeChat shares.
	 */
	private void showShare() {
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle("简单，直接，高效，一个消息app—红包领不完，提现到手软。");
		// 分享文本
		oks.setText("发广告，招代理，做推广，搞活动，千万用户选择用一个消息app，一个红包全搞定。");
		// 网络图片地址
		oks.setImageUrl("http://www.app-host.example/Uploads/b/5f9c5686fd366ec2aed8115b819c950f_m.jpg");
		// 分享链接
		oks.setUrl(mShareUrl);
		// 启动分享GUI
		oks.show(this);
	}
}
