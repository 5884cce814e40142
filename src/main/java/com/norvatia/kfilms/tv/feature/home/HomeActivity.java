package com.norvatia.kfilms.tv.feature.home;

import screens.BaseActivity;

import android.os.Bundle;

import com.norvatia.kfilms.tv.R;

/**
 * Only sets the home layout; no other setup happens here.
 */
public final class HomeActivity extends BaseActivity {
    public static final int $stable = 0;

    @Override // screens.BaseActivity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
    }
}
