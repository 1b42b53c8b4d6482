package com.lin.majiabao.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import app.dialog.AgreementDialog;

import com.lin.majiabao.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends AppTestCase {

    @Test
    public void firstStartShowsTheAgreementDialog() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity activity = launch(WelcomeActivity.class, launch);
        waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(AgreementDialog.class.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AgreementDialog.class.getSimpleName());
        assertNotNull(dialog.getDialog());
        assertTrue(dialog.getDialog().isShowing());
    }
}
