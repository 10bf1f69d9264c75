/*
 * Robolectric tests that drive the app through its launcher activity, its help screen, an SMS
 * broadcast and the alarm screen. The UI tests click buttons, then check the "location"
 * preferences file and the latest toast. The SMS tests go through sms(), which registers the siren
 * audio, broadcasts a hand-built PDU, drains the main looper and returns the receiver. The tests
 * then inspect the receiver's player, the audio settings and the next activity started.
 */
package com.altalor.phonedetector;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.*;
import android.widget.*;
import java.util.HexFormat;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String LOST_PHONE = "ACCE7940A82A3DFEE32", HELLO_THERE = "BC8329BFD06D1D1657919";
    Application app = RuntimeEnvironment.getApplication();
    /**
     * The app is expected to store the saved keyword under "keyword" in this file.
     */
    SharedPreferences prefs = app.getSharedPreferences("location", Context.MODE_PRIVATE);

    SpareActivity open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher activity stops being SpareActivity.
        assertEquals(SpareActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(SpareActivity.class, launch).setup().get();
    }

    @Test
    public void start() {
        open();
    }

    @Test
    public void saveKeyword() {
        Activity a = open();
        EditText edit = a.findViewById(R.id.editText);
        // A whitespace-only entry must produce no toast and store no keyword.
        edit.setText("  ");
        a.findViewById(R.id.button).performClick();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(prefs.contains("keyword"));
        // The surrounding spaces must be trimmed, so "FIND me" is saved and "Saved" is toasted;
        // both are joined into one assertion.
        edit.setText(" FIND me ");
        a.findViewById(R.id.button).performClick();
        assertEquals("FIND me Saved", prefs.getString("keyword", "") + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reset() {
        Activity a = open();
        a.findViewById(R.id.reset).performClick();
        // Lets posted work run so the finish takes effect before isDestroyed is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isDestroyed());
        assertEquals("LOST Reset", prefs.getString("keyword", "") + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void help() {
        open().findViewById(R.id.help).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(texthelp.class.getName(), next.getComponent().getClassName());
        TextView help = Robolectric.buildActivity(texthelp.class, next).setup().get().findViewById(R.id.helpText);
        assertTrue(help.getText().toString().contains("LOST"));
    }

    IncomingSms sms(String body) {
        DataSource police = DataSource.toDataSource("android.resource://com.altalor.phonedetector/" + R.raw.police);
        // Gives the shadow media player info for the raw siren resource, so the receiver's player
        // has media it can prepare.
        ShadowMediaPlayer.addMediaInfo(police, new ShadowMediaPlayer.MediaInfo());
        // Appends the message body hex to a fixed header hex to form one raw PDU.
        byte[] pdu = HexFormat.of().parseHex("00040B915155214365F70000522141010000000" + body);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[] {pdu});
        app.sendBroadcast(sms);
        ShadowLooper.idleMainLooper();
        // Returns the first receiver registered for SMS_RECEIVED, so tests can read its
        // mediaPlayer field.
        return (IncomingSms) shadowOf(app).getReceiversForIntent(sms).get(0);
    }

    @Test
    public void smsAlarm() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Starting silent shows that the receiver itself switches the ringer back to normal.
        audio.setRingerMode(RINGER_MODE_SILENT);
        MediaPlayer siren = sms(LOST_PHONE).mediaPlayer;
        assertTrue(siren.isLooping() && siren.isPlaying());
        assertEquals(RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(audio.getStreamMaxVolume(STREAM_MUSIC), audio.getStreamVolume(STREAM_MUSIC));
        assertEquals("Normal Mode", ShadowToast.getTextOfLatestToast());
        assertEquals(Offact.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Makes every ringer-mode change throw SecurityException; doNotDisturb checks that the alarm
     * screen still opens.
     */
    @Implements(AudioManager.class)
    public static class DoNotDisturb extends ShadowAudioManager {
        @Implementation
        protected void setRingerMode(int mode) { throw new SecurityException(); }
    }

    @Test
    @Config(shadows = DoNotDisturb.class)
    public void doNotDisturb() {
        sms(LOST_PHONE);
        assertEquals(Offact.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedKeywordReplacesLost() {
        // With a saved keyword, the default message must leave mediaPlayer null, while the
        // matching message starts playback.
        prefs.edit().putString("keyword", "Hello").commit();
        assertNull(sms(LOST_PHONE).mediaPlayer);
        assertTrue(sms(HELLO_THERE).mediaPlayer.isPlaying());
    }

    @Test
    public void alarmScreenBlinks() {
        Activity a = Robolectric.buildActivity(Offact.class).setup().get();
        // A repeat count of -1 is Animation.INFINITE, so the button keeps blinking.
        assertEquals(-1, a.findViewById(R.id.button7).getAnimation().getRepeatCount());
    }
}
