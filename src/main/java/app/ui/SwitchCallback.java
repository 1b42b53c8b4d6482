package app.ui;

import com.lin.majiabao.activity.WelcomeActivity;
import com.lin.majiabao.entity.SwitchBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwitchCallback implements Callback<SwitchBean> {

    public final WelcomeActivity activity;

    public SwitchCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<SwitchBean> call, Throwable e) {
        WelcomeActivity.startMainCallback(this.activity);
    }

    @Override
    public void onResponse(Call<SwitchBean> call, Response<SwitchBean> response) {
        SwitchBean bean = response.body();
        // Status 1 opens the returned URL in the H5 page; any other value, no body (an error
        // status) or a failed request goes to the main page.
        if (bean != null && bean.getStatus() == 1) {
            WelcomeActivity.openH5Callback(this.activity, bean.getUrl());
        } else {
            WelcomeActivity.startMainCallback(this.activity);
        }
    }

}
