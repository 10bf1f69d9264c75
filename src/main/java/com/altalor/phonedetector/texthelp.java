/*
 * Shows the help screen by inflating its layout when the activity is created.
 */
package com.altalor.phonedetector;

import android.app.Activity;
import android.os.Bundle;

public class texthelp extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texthelp);
    }
}
