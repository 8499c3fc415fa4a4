/*
 * On create, writes isremoveads = true into the app's private preferences file, which is named
 * after the package. Its OK button only closes the screen.
 */
package com.zalrerio.prodownloader.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.zalrerio.prodownloader.R;

import unnamed.BaseActivity;

public class ShowSuccess extends BaseActivity {


    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_success);
        preferences = getSharedPreferences(getPackageName(),Context.MODE_PRIVATE);
        editor = preferences.edit();
        // Written as soon as the screen is created, before any user action; apply() saves in the
        // background.
        editor.putBoolean("isremoveads",true).apply();

        findViewById(R.id.btok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
