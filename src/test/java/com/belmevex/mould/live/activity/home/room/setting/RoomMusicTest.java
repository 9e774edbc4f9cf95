/*
 * Writes two short silent WAV files into the app's music directory and registers their titles and
 * durations for the metadata shadow. It then drives the room's music flow: panel opens the room's
 * music popup, and playList goes from it to the play list, into the scan screen and back with the
 * scanned songs. row waits until a given list row exists. Playback is checked on the engine
 * returned by RtcEngine.create, read for the mixing file, state and volumes. The song lengths of 2
 * and 3 seconds fix the looper times the auto-advance tests wait for.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.AppRun;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.belmevex.mould.live.music.DBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/** Background music from the local play list (ScanMusicActivity, ChoiceMusicActivity) through the room's music panel into the voice engine's audio mixing. */
@RunWith(RobolectricTestRunner.class)
// The play list screen is taller than Robolectric's default screen: on it the list gets no room.
@Config(qualifiers = "w411dp-h891dp")
public class RoomMusicTest {

    private File first;
    private File second;

    @Before
    public void setUp() throws Exception {
        AppRun.reset();
        AppRun.member("13800000001", "password1", "Alice");
        Context app = RuntimeEnvironment.getApplication();
        File music = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // The 2- and 3-second lengths are what the 2100 ms and 3100 ms waits below step past.
        first = song(music, "a_song.wav", "晴天", 2);
        second = song(music, "b_song.wav", "稻香", 3);
    }

    /** A WAV file of this many seconds, with the tags the media reader gives for it. */
    private static File song(File dir, String name, String title, int seconds) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        int rate = 8000;
        // Samples are 16-bit mono, 2 bytes each, so the 2-second song has 8000 × 2 × 2 = 32000
        // data bytes.
        int bytes = rate * 2 * seconds;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            // The RIFF size is the data plus the 36 header bytes after this field. reverseBytes
            // turns DataOutputStream's big-endian values into the little-endian order WAV uses.
            out.writeInt(Integer.reverseBytes(36 + bytes));
            out.writeBytes("WAVEfmt ");
            // The fmt chunk is 16 bytes: format 1 (PCM), 1 channel, the sample rate, byte rate
            // rate × 2, block align 2 and 16 bits per sample.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(bytes));
            // All-zero samples make the content silence; only the length matters.
            out.write(new byte[bytes]);
        }
        // The shadowed retriever reads no tags from the file itself, so the title and the duration
        // in milliseconds (2000, 3000) are registered per absolute path.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return file;
    }

    private static RtcEngine engine() throws Exception {
        // Every assertion reads mixing state from the engine this returns, so it must be the same
        // engine the room plays through.
        return RtcEngine.create(RuntimeEnvironment.getApplication(), "engine", null);
    }

    private static View panel(RoomNewActivity room) {
        room.findViewById(R.id.roomMuSicIv).performClick();
        AppRun.idle();
        return AppRun.popup();
    }

    private static void slide(SeekBar bar, int value) {
        bar.setProgress(value);
        // setProgress does not call onStopTrackingTouch, which the panel acts on, so that callback
        // is invoked directly; idle then runs whatever it posts.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppRun.idle();
    }

    /** From the room's music panel to the play list, which the scan fills. */
    private static ChoiceMusicActivity playList(RoomNewActivity room) throws Exception {
        panel(room).findViewById(R.id.musicListBtn).performClick();
        ChoiceMusicActivity list = AppRun.next(room, ChoiceMusicActivity.class);
        // The list starts empty, with the add-music hint shown and the play control hidden. That
        // proves the rows checked later come from the scan.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyListTv).getVisibility());
        assertTrue(((TextView) list.findViewById(R.id.emptyListTv)).getText().toString().contains("添加音乐"));
        assertFalse(list.findViewById(R.id.musicPlayIv).isShown());
        list.findViewById(R.id.topRight).performClick();
        ScanMusicActivity scan = AppRun.next(list, ScanMusicActivity.class);
        View add = scan.findViewById(R.id.addMusicBt);
        // Waits for the scan to enable the add button before pressing it.
        AppRun.until(add::isEnabled);
        add.performClick();
        // Hands the scan screen's result to the play list, which then shows the scanned songs.
        AppRun.returnResult(scan, list);
        return list;
    }

    private static View row(ChoiceMusicActivity list, int i) throws Exception {
        RecyclerView rows = list.findViewById(R.id.selMusic_recyclerView);
        AppRun.until(() -> rows.getChildCount() > i);
        return rows.getChildAt(i);
    }

    /** Scan, pick a song, then play, skip, pause and set the volumes from the room's panel. */
    @Test
    public void playListSongsIntoTheRoom() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        ChoiceMusicActivity list = playList(room);
        assertEquals("晴天", ((TextView) row(list, 0).findViewById(R.id.musicName_tv)).getText().toString());
        assertEquals("稻香", ((TextView) row(list, 1).findViewById(R.id.musicName_tv)).getText().toString());

        // Tapping a row starts audio mixing on that song's file straight away.
        row(list, 0).findViewById(R.id.music_layout).performClick();
        AppRun.idle();
        assertEquals(first.getAbsolutePath(), engine().getAudioMixingFilePath());
        assertEquals(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, engine().getAudioMixingState());
        list.findViewById(R.id.topBack).performClick();

        // Reopening the panel after leaving the list shows the song picked there, so the room
        // panel and the list share the current song.
        View panel = panel(room);
        assertEquals("晴天", ((TextView) panel.findViewById(R.id.musicNameTv)).getText().toString());
        panel.findViewById(R.id.musicNextIv).performClick();
        AppRun.idle();
        assertEquals(second.getAbsolutePath(), engine().getAudioMixingFilePath());
        assertEquals("稻香", ((TextView) panel.findViewById(R.id.musicNameTv)).getText().toString());
        // 1.2 seconds of play shows as 00:01: the elapsed label counts whole seconds.
        AppRun.pass(1200);
        assertEquals("00:01", ((TextView) panel.findViewById(R.id.startTimeTv)).getText().toString());

        // The same button pauses and then resumes.
        panel.findViewById(R.id.musicPlayIv).performClick();
        AppRun.idle();
        assertEquals(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED, engine().getAudioMixingState());
        panel.findViewById(R.id.musicPlayIv).performClick();
        AppRun.idle();
        assertEquals(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, engine().getAudioMixingState());

        // The music bar sets playout and publish volume to the same value. The voice bar sets the
        // recording volume, which here takes 250.
        slide(panel.findViewById(R.id.musicSeekBar), 60);
        assertEquals(60, engine().getAudioMixingPlayoutVolume());
        assertEquals(60, engine().getAudioMixingPublishVolume());
        slide(panel.findViewById(R.id.peopleSeekBar), 250);
        assertEquals(250, engine().getRecordingSignalVolume());
    }

    /** When a song ends the next one plays; after the last the music stops. */
    @Test
    public void songsPlayOnToTheEnd() throws Exception {
        secondPlaysAfterTheFirst();
        // After the helper the second, 3-second song is playing. 3100 ms lets it end, and with no
        // song after it the mixing stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED, engine().getAudioMixingState());
    }

    /** Plays the first song of my room's play list and lets it end: the second plays. */
    private ChoiceMusicActivity secondPlaysAfterTheFirst() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        ChoiceMusicActivity list = playList(room);
        row(list, 0).findViewById(R.id.music_layout).performClick();
        AppRun.idle();
        // 2100 ms passes the first song's 2-second length, so the player moves to the second by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(second.getAbsolutePath(), engine().getAudioMixingFilePath());
        return list;
    }

    /** After the player moved on by itself, previous goes back to the song before the one playing. */
    @Test
    public void previousAfterASongEnded() throws Exception {
        ChoiceMusicActivity list = secondPlaysAfterTheFirst();
        // Previous goes from the second song back to the first. The player's position follows the
        // automatic advance, not only the row that was tapped.
        list.findViewById(R.id.musicLastIv).performClick();
        AppRun.idle();
        assertEquals(first.getAbsolutePath(), engine().getAudioMixingFilePath());
    }

    /** Deleting a song (confirmed) takes it off the play list, not off the disk. */
    @Test
    public void deleteASongFromThePlayList() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        ChoiceMusicActivity list = playList(room);
        row(list, 0).findViewById(R.id.musicDeleteIv).performClick();
        // Deletion waits for this confirmation in the dialog.
        AppRun.dialog().findViewById(R.id.sure_tv).performClick();
        AppRun.idle();
        // The database keeps only the remaining song and the adapter shrinks to one, while the
        // deleted song's file stays on disk.
        assertEquals(1, DBManager.getInstance(list).getAllMusicFromMusicTable().size());
        assertEquals("稻香", DBManager.getInstance(list).getAllMusicFromMusicTable().get(0).getName());
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.selMusic_recyclerView)).getAdapter().getItemCount());
        assertEquals(true, first.exists());
    }

    /** Next on the last song only says so; the panel's play button does nothing before a song was picked. */
    @Test
    public void skipAndPlayLimits() throws Exception {
        RoomNewActivity room = AppRun.enterMyRoom(AppRun.signIn("13800000001", "password1"));
        // Play before any song was picked leaves the engine with no mixing file.
        panel(room).findViewById(R.id.musicPlayIv).performClick();
        AppRun.idle();
        assertNull(engine().getAudioMixingFilePath());
        ChoiceMusicActivity list = playList(room);
        // Picks the last row so that next has nowhere to go.
        row(list, 1).findViewById(R.id.music_layout).performClick();
        AppRun.idle();
        list.findViewById(R.id.musicNextIv).performClick();
        // The skip is answered with a toast only, and the second song keeps playing.
        assertEquals("已经是最后一首了", AppRun.toast());
        assertEquals(second.getAbsolutePath(), engine().getAudioMixingFilePath());
    }
}
