/*
 * Shows the home screen: a data-bound layout driven by HomeHomeHandler, plus an alarm label filled
 * from SysPreferences. onAttach creates the handler and an OS Handler, and onCreateView inflates
 * the layout and finds the label. onActivityCreated then posts any one-time dialogs that are due
 * and fills the label. The fragment stays registered on the default EventBus from onCreate to
 * onDestroy, where it refreshes handler status on PlayStatusEvent and the alarm label on
 * WeekendAlarmEvent, both on the main thread.
 */
package com.veldatia.sleep.fragment;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldatia.sleep.BrowserActivity;
import com.veldatia.sleep.R;
import com.veldatia.sleep.RunningActivity;
import com.veldatia.sleep.databinding.FragmentHomeHomeBinding;
import com.veldatia.sleep.event.PlayStatusEvent;
import com.veldatia.sleep.event.WeekendAlarmEvent;
import com.veldatia.sleep.handler.HomeHomeHandler;
import com.veldatia.sleep.utils.SysPreferences;
import com.veldatia.sleep.utils.SysUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

	private FragmentHomeHomeBinding mBinding;
	private HomeHomeHandler mHandler;
	private Handler mOSHandler;

	private TextView tvAlarm;

	@Override
	public void onAttach(
			Context context) {
		super.onAttach(context);
		// Created here, before onCreateView passes it to the binding.
		mHandler = new HomeHomeHandler(getActivity());
		mOSHandler = new Handler();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil
				.inflate(inflater, R.layout.fragment_home_home, container, false);
		mBinding.setHandler(mHandler);
		View view = mBinding.getRoot();
		// Kept for onUpdateAlarmIcon, which needs this lookup to have run first.
		tvAlarm = (TextView) view.findViewById(R.id.tvAlarm);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both dialogs are posted 500 ms later rather than shown at once, and if both flags hold,
		// both dialogs appear. The running flag is cleared inside the runnable, so this dialog
		// shows once each time the flag is set.
		if (SysPreferences.isRunning()) {
			mOSHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showKillDialog();
					SysPreferences.setIsRunning(false);
				}
			}, 500);
		}

		if (!SysPreferences.isShowWhiteList()) {
			mOSHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showWhiteList();
					// Marks the white-list dialog as shown, so later launches skip it.
					SysPreferences.setShowWhiteList();
				}
			}, 500);
		}
		// Called directly with null to fill the label once; the event argument is never read.
		onUpdateAlarmIcon(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mHandler.updateStatus();
		// When the core service is running, control passes to RunningActivity.comeOnBaby.
		if (SysUtils.isCoreServiceRunning()) {
			RunningActivity.comeOnBaby(getActivity(), false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Drops any pending dialog runnables so none of them fires after the fragment is
		// destroyed.
		mOSHandler.removeCallbacksAndMessages(null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(PlayStatusEvent event) {
		mHandler.updateStatus();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateAlarmIcon(WeekendAlarmEvent event) {
		// The weekend icon and weekend text appear only when the alarm is on, weekend-close is on,
		// and the device calendar says Saturday or Sunday. Any other case with the alarm on shows
		// the alarm time, and an alarm that is off shows the set-alarm text.
		if (SysPreferences.isAlarm()) {
			if (SysPreferences.isWeekendClose()) {
				Calendar calendar = Calendar.getInstance();
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
					tvAlarm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_weekend, 0, 0, 0);
					tvAlarm.setText("周末");
				} else {
					tvAlarm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
					tvAlarm.setText(SysPreferences.getAlarmTime());
				}
			} else {
				tvAlarm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
				tvAlarm.setText(SysPreferences.getAlarmTime());
			}
		} else {
			tvAlarm.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock, 0, 0, 0);
			tvAlarm.setText("设置闹钟");
		}
	}

	private void showKillDialog() {
		View content = LayoutInflater.from(getActivity()).inflate(R.layout.subview_show_killed, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
		dialog.setContentView(content);
		// Not cancelable, so only the button can close it.
		dialog.setCancelable(false);
		content.findViewById(R.id.btDismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window dialog_window = dialog.getWindow();
		WindowManager.LayoutParams p = dialog_window.getAttributes();
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		int sizeNormal = (int) getResources().getDimension(R.dimen.global_dimens_normal);
		// The dialog width is the screen width minus one normal margin on each side; for example,
		// 1080 px with a 48 px margin gives 984 px.
		p.width = widthPixels - 2 * sizeNormal;
		dialog_window.setAttributes(p);
		dialog.show();
	}

	private void showWhiteList() {
		View content = LayoutInflater.from(getActivity()).inflate(R.layout.subview_show_permission, null);
		final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
		dialog.setContentView(content);
		// Cancelable, so back closes the dialog without opening the permission page.
		dialog.setCancelable(true);
		content.findViewById(R.id.btDismiss).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the brand-specific permission URL from SysUtils in BrowserActivity, then
				// closes the dialog.
				BrowserActivity.comeOnBaby(getActivity(), SysUtils.getPermissionWithMobileBrandUrl());
				dialog.dismiss();
			}
		});
		Window dialog_window = dialog.getWindow();
		WindowManager.LayoutParams p = dialog_window.getAttributes();
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		int sizeNormal = (int) getResources().getDimension(R.dimen.global_dimens_normal);
		p.width = widthPixels - 2 * sizeNormal;
		dialog_window.setAttributes(p);
		dialog.show();
	}
}
