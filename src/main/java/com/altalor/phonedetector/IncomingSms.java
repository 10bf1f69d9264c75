/*
 * Listens for incoming SMS broadcasts and checks whether a message body begins with the keyword
 * saved in the "location" preferences. On a match it plays the looping siren sound at full media
 * volume and tries to switch the ringer to normal. It then opens Offact as a new task so the alarm
 * can be stopped. The keyword is reread on every broadcast, so a keyword saved in SpareActivity
 * applies from the next message.
 */
package com.altalor.phonedetector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

//Check every time the message and what content of the message.
public class IncomingSms extends BroadcastReceiver {

    final SmsManager sms = SmsManager.getDefault();
    MediaPlayer mediaPlayer;
    AudioManager audio;
    SharedPreferences sharedPreferences;

    public void onReceive(Context context, Intent intent) {

        // Retrieves a map of extended data from the intent.
        final Bundle bundle = intent.getExtras();
        sharedPreferences = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        // Falls back to "LOST" when no keyword has been saved, which is also the value
        // SpareActivity's reset writes.
        String strKeyword = sharedPreferences.getString("keyword", "LOST");
        try { if (bundle != null) {
            final Object[] pdusObj = (Object[]) bundle.get("pdus");

            // Each PDU is decoded and tested on its own, so every matching part of a multi-part
            // message starts another looping player.
            for (int i = 0; i < pdusObj.length; i++) {

                SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                String message = currentMessage.getDisplayMessageBody();
                // This is a case-sensitive prefix test: with keyword "LOST", the text "LOST phone"
                // matches, but "lost phone" or " LOST" does not.
                if(message.startsWith(strKeyword)){

                    mediaPlayer = MediaPlayer.create(context, R.raw.police);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                    audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The platform may refuse a ringer-mode change with SecurityException, and
                    // catching it here lets the volume and screen steps still run.
                    try { audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL); } catch (SecurityException e) { Log.e("SmsReceiver", "Ringer mode kept " + e); }
                    audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    Toast.makeText(context,"Normal Mode",Toast.LENGTH_LONG).show();

                    Intent offintent = new Intent(context, Offact.class);
                    // A receiver's context has no activity task of its own, so the new screen
                    // needs its own task.
                    offintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(offintent);

                }
                else Log.d("Message", " not Filterd");


            }

        }


        } catch (Exception e) {
            Log.e("SmsReceiver", "Exception smsReceiver" + e);
        }
    }
}
