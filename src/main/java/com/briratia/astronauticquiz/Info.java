package com.briratia.astronauticquiz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Info screen opened from Principal: a short text about the app.
 */
public class Info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
