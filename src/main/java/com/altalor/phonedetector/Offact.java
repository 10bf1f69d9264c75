/*
 * Alarm screen opened by the SMS receiver. It blinks one button, and offbtn ends the whole app
 * process.
 */
package com.altalor.phonedetector;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class Offact extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offact);
        Button mButton = findViewById(R.id.button7);
        Animation mAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
        mButton.startAnimation(mAnimation);


    }

    public void offbtn(View v) {
        // This ends the entire process and every object in it, not just this screen.
        System.exit(0);
    }
}
