/*
 * Inflates activity_home as its content view on creation and holds no other logic or state.
 */
package com.norvatia.kfilms.tv.feature.home;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import com.norvatia.kfilms.tv.R;

public final class HomeActivity extends AppCompatActivity {
    public static final int $stable = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_home);
    }
}
