/*
 * Runs the user settings screen: it shows the account or 未登录, the cache size and the push switch,
 * and sends every clickable row through one onClick switch. It registers with EventBus at the end
 * of initView and unregisters in onDestroy. loginChange refreshes the display on the main thread
 * whenever an AppFlags event arrives, including the one posted after a confirmed logout or a
 * direct exit. Logout goes through a SureDialog whose callback runs LogoutTask, while the
 * exit-login row clears the session in place.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.util.AppUtils;

import app.base.BaseBusFragment;
import app.config.AppFlags;
import app.dialog.SureDialog;
import app.session.PreferenceStore;
import app.session.SessionState;

import com.lin.linbase.base.BaseActivity;
import com.lin.majiabao.activity.user.ChangePasswordActivity;
import com.lin.majiabao.activity.user.FeedbackActivity;
import com.lin.majiabao.activity.user.LoginActivity;
import com.lin.majiabao.activity.user.WebActivity;
import com.lin.wenhuaqihuo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserFragment extends BaseBusFragment implements View.OnClickListener {
    public TextView accountView;
    public TextView cacheSizeView;
    public TextView exitLoginView;

    @Override
    public void initView(View rootView, LayoutInflater inflater, Bundle bundle) {
        AppUtils.setStatusBarHeight(activity, rootView.findViewById(R.id.statusBar));
        accountView = rootView.findViewById(R.id.tv_account);
        cacheSizeView = rootView.findViewById(R.id.tv_cache_size);
        exitLoginView = rootView.findViewById(R.id.tv_exit_login);
        rootView.findViewById(R.id.layout_head).setOnClickListener(this);
        rootView.findViewById(R.id.layout_change_password).setOnClickListener(this);
        rootView.findViewById(R.id.layout_feedback).setOnClickListener(this);
        rootView.findViewById(R.id.layout_clear).setOnClickListener(this);
        rootView.findViewById(R.id.layout_update).setOnClickListener(this);
        rootView.findViewById(R.id.layout_logout).setOnClickListener(this);
        rootView.findViewById(R.id.tv_agreement).setOnClickListener(this);
        rootView.findViewById(R.id.tv_privacy).setOnClickListener(this);
        rootView.findViewById(R.id.tv_exit_login).setOnClickListener(this);
        SwitchCompat switchCompat = rootView.findViewById(R.id.push_switch);
        // The switch is set from the stored push preference before the listener is attached, so
        // this setChecked does not write the preference back.
        switchCompat.setChecked(PreferenceStore.getInstance().isPushEnabled());
        switchCompat.setOnCheckedChangeListener(new PushSwitchListener(this));
        refreshUserInfo();
        // Registration comes last, after the views are found and filled, which loginChange relies
        // on when it calls refreshUserInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * 供登出任务访问宿主 Activity
     */
    public static BaseActivity getSuccessActivity(UserFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the same host activity as the other two getters; LogoutTask uses it to reach
     * runOnUiThread.
     */
    public static BaseActivity getRunUiActivity(UserFragment fragment) {
        return fragment.activity;
    }

    public static BaseActivity getFailActivity(UserFragment fragment) {
        return fragment.activity;
    }

    public final void refreshUserInfo() {
        // When loggedIn is true, SessionState.user is expected to be non-null.
        if (SessionState.loggedIn) {
            accountView.setText(SessionState.user.getAccount());
            exitLoginView.setVisibility(View.VISIBLE);
        } else {
            accountView.setText("未登录");
            exitLoginView.setVisibility(View.GONE);
        }
        // A failure while measuring the cache is only printed, which leaves the old size text
        // while the login display is already updated.
        try {
            cacheSizeView.setText(AppUtils.getCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The event's value is not read; any AppFlags event triggers a full refresh from SessionState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginChange(AppFlags status) {
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the bus stops delivering events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Branches that navigate set intent, and the single startActivity at the end launches it;
        // null means the click stays on this screen.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_head:
                // When already logged in, a tap on the head row does nothing.
                if (!SessionState.loggedIn) {
                    intent = new Intent(activity, LoginActivity.class);
                }
                break;
            case R.id.layout_change_password:
                if (!SessionState.loggedIn) {
                    AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                    intent = new Intent(activity, LoginActivity.class);
                } else {
                    intent = new Intent(activity, ChangePasswordActivity.class);
                }
                break;
            case R.id.layout_feedback:
                if (!SessionState.loggedIn) {
                    AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                    intent = new Intent(activity, LoginActivity.class);
                } else {
                    intent = new Intent(activity, FeedbackActivity.class);
                }
                break;
            case R.id.layout_clear:
                // The internal cache is always emptied, the external cache only when external
                // storage reports MEDIA_MOUNTED, and then the size label is recomputed.
                AppUtils.deleteFolderContents(activity.getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                    AppUtils.deleteFolderContents(activity.getExternalCacheDir());
                try {
                    cacheSizeView.setText(AppUtils.getCacheSize(activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.showToast(activity, R.string.clean_cache);
                break;
            case R.id.layout_update:
                AppUtils.showToast(activity, R.string.latest_version);
                break;
            case R.id.layout_logout:
                if (!SessionState.loggedIn) {
                    AppUtils.showToast(activity, Toast.LENGTH_SHORT, activity.getString(R.string.please_login));
                } else {
                    // The dialog gets its title and message through the key_title and key_message
                    // arguments, and its LogoutConfirmListener callback starts LogoutTask when the
                    // logout is confirmed.
                    final String title = getString(R.string.logout), text = getString(R.string.logout_confirm);
                    SureDialog sureDialog = new SureDialog();
                    Bundle sureBundle = new Bundle();
                    sureBundle.putString("key_title", title);
                    sureBundle.putString("key_message", text);
                    sureDialog.setArguments(sureBundle);
                    sureDialog.callback = new LogoutConfirmListener(this);
                    sureDialog.show(obtainFragmentManager(), null);
                }
                break;
            case R.id.tv_agreement:
                // The case labels pair 0 with the agreement row and 1 with the privacy row.
                WebActivity.start(activity, 0);
                break;
            case R.id.tv_privacy:
                WebActivity.start(activity, 1);
                break;
            case R.id.tv_exit_login:
                // Unlike the confirmed logout, this clears only the session and the stored login
                // state, with no database deletes; the posted event makes loginChange refresh this
                // screen.
                SessionState.loggedIn = false;
                SessionState.user = null;
                PreferenceStore.getInstance().setLoggedIn(false);
                PreferenceStore.getInstance().setUserAccount("");
                AppUtils.showToast(activity, R.string.exit_login);
                EventBus.getDefault().post(new AppFlags(false));
                break;
            default:
                onOtherClick();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
