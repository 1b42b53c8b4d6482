/*
 * Handles the result of the switch request. Status 1 moves on to loading configuration, while a
 * failed request or any other response sends the welcome screen to the main page. Unlike
 * SwitchCallback, no URL from the response is used.
 */
package app.ui;

import com.lin.majiabao.activity.WelcomeActivity;
import com.lin.majiabao.entity.SwitchBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SwitchFailureCallback implements Callback<SwitchBean> {

    public final WelcomeActivity activity;

    public SwitchFailureCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<SwitchBean> call, Throwable ex) {
        // A request that gets no response at all falls back the same way.
        WelcomeActivity.startMainCallback(this.activity);
    }

    @Override
    public void onResponse(Call<SwitchBean> call, Response<SwitchBean> response) {
        // Status 1 loads the config; any other value, or no body (an error status), goes to the
        // main page.
        SwitchBean bean = response.body();
        if (bean != null && bean.getStatus() == 1) {
            WelcomeActivity.loadConfigCallback(this.activity);
        } else {
            WelcomeActivity.startMainCallback(this.activity);
        }
    }

}
