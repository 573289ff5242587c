/*
 * Shows and dismisses modal loading dialogs that carry a message. The static methods share one
 * dialog field and one rotation-animation field, so each show call replaces what the previous one
 * stored, and the static cancel methods act only on the latest dialog. showYYBDialogForLoading
 * also stores its activity, which cancelYYBDialogForLoading finishes. Instance methods keep a
 * separate dialog per LoadingDialog object, with no animation.
 */
package com.fenledor.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvirex.yxsgh.R;
import com.fenledor.mobile.utils.ZwUtils;

public class LoadingDialog {
	/**
	 * Cleared only by the static cancel methods, so a dialog closed with the back key stays
	 * referenced here until one of them runs.
	 */
	private static Dialog mLoadingDialog;
	private static RotateAnimation rotateAnimation;
	/**
	 * Set only by showYYBDialogForLoading and read only by cancelYYBDialogForLoading.
	 */
	private static Activity activity;

	/**
	 * Unlike the two-argument overload, the layout and view ids come from ZwUtils.addRInfo, and
	 * whether the back key cancels follows canCancel.
	 */
	public static Dialog showDialogForLoading(Activity activity, String message, boolean canCancel) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(ZwUtils.addRInfo("layout", "dialog_loading"), null);
		TextView tipTextView = view.findViewById(ZwUtils.addRInfo("id", "tv_loadview_msg"));
		tipTextView.setText(message);
		ImageView imageView = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_loading"));

		// Pivots at half width and half height spin the image about its centre, and the linear
		// interpolator with RESTART turns it a steady 360 degrees every 1000 ms.
		rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);//设置动画持续时间
		rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		imageView.setAnimation(rotateAnimation);
		imageView.startAnimation(rotateAnimation);
		// This overwrites the static field, so an earlier dialog from any static show method can
		// no longer be reached by the cancel methods.
		mLoadingDialog = new Dialog(activity, R.style.CustomDialog);
		mLoadingDialog.setCancelable(canCancel);
		mLoadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
		mLoadingDialog.setContentView(view,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mLoadingDialog.show();
		return mLoadingDialog;
	}

	/**
	 * Same steps as the overload above, but the ids come from generated R constants and the back
	 * key can always cancel the dialog.
	 */
	public static Dialog showDialogForLoading(Activity activity, String message) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_loading, null);
		TextView tipTextView = view.findViewById(R.id.tv_loadview_msg);
		tipTextView.setText(message);
		ImageView imageView = view.findViewById(R.id.iv_loading);

		rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);//设置动画持续时间
		rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		imageView.setAnimation(rotateAnimation);
		imageView.startAnimation(rotateAnimation);

		mLoadingDialog = new Dialog(activity, R.style.CustomDialog);
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mLoadingDialog.show();
		return mLoadingDialog;
	}

	/**
	 * 应用宝加载框
	 *
	 * @param activity 当前Activity
	 * @return 返回一个弹出Dialog
	 */
	public static Dialog showYYBDialogForLoading(Activity activity) {
		// Stored so that cancelYYBDialogForLoading can finish this activity later; a second call
		// replaces it.
		LoadingDialog.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_loading"), null);
		TextView tipTextView = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_loadview_msg"));
		tipTextView.setText("加载中...");
		ImageView imageView = view.findViewById(ZwUtils.addRInfo("id", "fenledor_iv_loading"));

		rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1000);//设置动画持续时间
		rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		imageView.setAnimation(rotateAnimation);
		imageView.startAnimation(rotateAnimation);

		mLoadingDialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
		mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mLoadingDialog.show();
		return mLoadingDialog;
	}

	public static void cancelDialogForLoading() {
		if (mLoadingDialog != null) {
			// The animation is stopped before the dialog closes, and clearing both fields makes a
			// repeat call do nothing.
			if (rotateAnimation != null) {
				rotateAnimation.cancel();
				rotateAnimation = null;
			}
			mLoadingDialog.cancel();
			mLoadingDialog = null;
		}
	}

	/**
	 * 应用宝加载框关闭
	 */
	public static void cancelYYBDialogForLoading() {
		// Nothing happens unless showYYBDialogForLoading has run. After that, the activity is
		// finished even when no dialog is open, and is no longer stored.
		if (activity != null) {
			if (mLoadingDialog != null) {
				if (rotateAnimation != null) {
					rotateAnimation.cancel();
					rotateAnimation = null;
				}
				mLoadingDialog.cancel();
				mLoadingDialog = null;
			}

			// This runs after the dialog is cancelled, so the dialog closes before its host
			// activity finishes.
			activity.finish();
			activity = null;
		}
	}

	/**
	 * Held per instance rather than statically, so the static cancel methods never touch it.
	 */
	private Dialog mCustomLoadingDialog;

	/**
	 * 自定义加载loading框
	 */
	public Dialog showCustomDialogForLoading(Activity activity) {
		initCustomDiaLoading(activity, "加载中...");
		return mCustomLoadingDialog;
	}

	public Dialog showCustomDialogForLoading(Activity activity, String message) {
		initCustomDiaLoading(activity, message);
		return mCustomLoadingDialog;
	}

	/**
	 * Unlike the static variants, no spinner animation is set up here; the dialog is shown before
	 * this returns, so callers receive an already visible dialog.
	 */
	private void initCustomDiaLoading(Activity activity, String message) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(ZwUtils.addRInfo("layout", "fenledor_dialog_loading"), null);
		TextView tipTextView = view.findViewById(ZwUtils.addRInfo("id", "fenledor_tv_loadview_msg"));
		tipTextView.setText(message);
		mCustomLoadingDialog = new Dialog(activity, ZwUtils.addRInfo("style", "fenledor_CustomDialog"));
		mCustomLoadingDialog.setCancelable(true);
		mCustomLoadingDialog.setCanceledOnTouchOutside(false);
		// An application window type, which needs no overlay permission, is set before show().
		mCustomLoadingDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);

		mCustomLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mCustomLoadingDialog.show();
	}

	public void cancelCustomDialogForLoading() {
		// The field is not cleared, so later calls cancel the same dialog again until a new show
		// call replaces it.
		if (mCustomLoadingDialog != null) {
			mCustomLoadingDialog.cancel();
		}
	}
}
