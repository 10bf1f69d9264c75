/*
 * Settings screen that loads two banner ads and lets the user choose the SMS keyword. The keyword
 * is stored under "keyword" in the same "location" preferences that IncomingSms reads. Saving
 * stores the trimmed text from the input field. def restores "LOST", and texthelp opens a help
 * screen.
 */
package com.altalor.phonedetector;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SpareActivity extends Activity {

    String senderNum;
    String message;
    AudioManager audio;
    int ringercheck;
    int counter = 0;
    Button Ok;
    IncomingSms IncomingSms = new IncomingSms();
    TextView switchStatus;
    Switch mySwitch;

    SharedPreferences sharedPreferences;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spare);
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdView mAdView = findViewById(R.id.adView1);
        mAdView.loadAd(adRequest);

        // This is the same preferences file the receiver reads, so a save here changes which
        // messages trigger the alarm.
        sharedPreferences = getSharedPreferences("location", MODE_PRIVATE);

        Button saveButton = findViewById(R.id.button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                final EditText editText = findViewById(R.id.editText);
                String strSaveKeyword = editText.getText().toString().trim();
                // Input is trimmed first, so a blank or whitespace-only entry leaves the stored
                // keyword unchanged and shows no toast.
                if (strSaveKeyword.length() > 0) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("keyword", strSaveKeyword);
                    // commit writes synchronously, so the new keyword is stored before the next
                    // SMS broadcast reads it.
                    editor.commit();
                    Toast.makeText(SpareActivity.this, "Saved", Toast.LENGTH_LONG).show();

                }
            }

        });
    }
    public void def(View v){
        // recreate is queued rather than run at once, so the reset write below still happens
        // before the screen is rebuilt.
        recreate();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("keyword", "LOST");
        editor.commit();
        Toast.makeText(this,"Reset", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onBackPressed() {
        finish();
    }
    public void texthelp(View v){
        Intent texthelp1 = new Intent(this, texthelp.class);
        startActivity(texthelp1);
    }


}
