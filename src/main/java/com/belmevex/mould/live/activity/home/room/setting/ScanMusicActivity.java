/*
 * Finds audio files on the device on an io thread in two passes: the media store first, then the
 * public and the app's own Music directories walked recursively. Both passes write into one map
 * keyed by file path, so each file appears once. showScanResult drops paths already stored by
 * DBManager, fills foundList and ticks every remaining path in selectedPaths; the row check boxes
 * then edit that set, and refreshAddButton mirrors it. The scanning flag keeps scans from
 * overlapping, and rescanPending makes a result that was gathered before the permission grant be
 * thrown away for a fresh scan.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.music.DBManager;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 扫描本地音乐：从媒体库（MediaStore）和音乐目录（公共 Music 目录、应用自己的 Music 目录）找出音频文件，
 * 列出还不在歌单里的歌曲（默认全选），“添加到歌单”写入 DBManager 后以结果码 1000 返回，
 * ChoiceMusicActivity 收到后重新读取歌单。
 * It scans at once; without the storage permission only the app's own music directory and what
 * the media store still answers are found, and it scans again once the permission is granted.
 */
public class ScanMusicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ChoiceMusicActivity reloads its list only for this result code.
     */
    public static final int RESULT_MUSIC_ADDED = 1000;
    /**
     * Request code sent with the single permission asked for in onCreate;
     * onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_PERMISSION = 1001;
    /**
     * How deep the music directories are walked.
     */
    private static final int MAX_DEPTH = 5;
    /**
     * Matched against the lower-cased text after the last dot, so "Song.MP3" and "a.b.flac" match
     * while "song.mp3.part" does not.
     */
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma", "ape"};

    private ImageView topBack;
    private TextView topText;
    private TextView scanStateTv;
    private TextView scanMusicBt;
    private TextView addMusicBt;
    private RecyclerView scanRecyclerView;

    /**
     * Supplies the stored play list to compare against and takes the chosen songs.
     */
    private DBManager dbManager;
    private ScanMusicAdapter adapter;
    /**
     * Rows of the list, in scan order, holding only songs whose path is not yet in the play list;
     * the adapter reads it by position.
     */
    private final List<MusicInfo> foundList = new ArrayList<>();
    /**
     * Paths of foundList that are ticked; all of them after a scan.
     */
    private final Set<String> selectedPaths = new HashSet<>();
    /**
     * The running scan, disposed in onDestroy so no result reaches a finished activity.
     */
    private Disposable scanDisposable;
    /**
     * True from startScan until the result or error handler runs on the main thread.
     */
    private boolean scanning = false;
    /**
     * The permission came while a scan without it was running: scan again when it ends.
     */
    private boolean rescanPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_music);
        dbManager = DBManager.getInstance(this);
        // Must run before startScan, which writes to scanStateTv and both buttons.
        initView();
        // Scans at once; without the permission it asks for it and scans again once granted.
        startScan();
        // The first scan is already running when the dialog appears, so a quick grant usually
        // arrives while scanning is still true.
        if (!hasAudioPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{audioPermission()}, REQUEST_PERMISSION);
        }
    }

    private void initView() {
        topBack = findViewById(R.id.topBack);
        topText = findViewById(R.id.topText);
        scanStateTv = findViewById(R.id.scanStateTv);
        scanMusicBt = findViewById(R.id.scanMusicBt);
        addMusicBt = findViewById(R.id.addMusicBt);
        scanRecyclerView = findViewById(R.id.scanRecyclerView);

        topText.setText(getString(R.string.scan_music_title));
        topBack.setOnClickListener(this);
        scanMusicBt.setOnClickListener(this);
        addMusicBt.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        scanRecyclerView.setLayoutManager(layoutManager);
        adapter = new ScanMusicAdapter();
        scanRecyclerView.setAdapter(adapter);
        // Stays disabled until a scan result ticks at least one song, through refreshAddButton.
        addMusicBt.setEnabled(false);
    }

    private String audioPermission() {
        // Android 13 splits the storage permission by media type.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasAudioPermission() {
        // Below API 23 permissions are granted at install, so no runtime check is made there.
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(this, audioPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION) {
            // Only one permission was requested, so the first result decides; an empty array, as
            // when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (scanning) {
                    // The running scan lacks the permission: showScanResult will discard its
                    // result and scan again.
                    rescanPending = true;
                } else {
                    startScan();
                }
            } else {
                // Denied: no new scan is started, so whatever the scan without the permission
                // finds stays the result.
                MyToastUtil.showMyToast(this, getString(R.string.scan_music_no_permission));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.scanMusicBt:
                startScan();
                break;
            case R.id.addMusicBt:
                addSelectedMusic();
                break;
            default:
                break;
        }
    }

    private void startScan() {
        // A tap on the scan button during a scan does nothing more, because the button is already
        // disabled.
        if (scanning) {
            return;
        }
        scanning = true;
        scanStateTv.setText(getString(R.string.scan_music_scanning));
        scanMusicBt.setEnabled(false);
        // Both buttons stay disabled until the scan ends, so nothing can be added from a list that
        // is about to be replaced.
        addMusicBt.setEnabled(false);
        // The walk and the metadata reads touch the disk: off the main thread.
        scanDisposable = Observable.fromCallable(this::scanMusic)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showScanResult, throwable -> {
                    // The error path also drops a pending rescan, and the scan button is the only
                    // control enabled again.
                    scanning = false;
                    rescanPending = false;
                    scanMusicBt.setEnabled(true);
                    scanStateTv.setText(getString(R.string.scan_music_fail));
                });
    }

    /**
     * Songs found that are not in the play list yet; a song already there is counted apart.
     */
    private void showScanResult(List<MusicInfo> songs) {
        scanning = false;
        scanMusicBt.setEnabled(true);
        scanMusicBt.setText(getString(R.string.scan_music_again));
        // Checked before the list is touched, so a result found without the permission never
        // reaches the screen; startScan disables the button just enabled above.
        if (rescanPending) {
            rescanPending = false;
            startScan();
            return;
        }

        // Compared by exact path string: a song counts as already added only if DBManager holds
        // the same path.
        Set<String> inList = new HashSet<>();
        for (MusicInfo musicInfo : dbManager.getAllMusicFromMusicTable()) {
            inList.add(musicInfo.getPath());
        }
        foundList.clear();
        selectedPaths.clear();
        int already = 0;
        // Example: 12 songs found with 4 paths already stored gives foundList 8 rows, all 8
        // ticked, the state text with 8 and 4, and the add button labelled with 8.
        for (MusicInfo musicInfo : songs) {
            if (inList.contains(musicInfo.getPath())) {
                already++;
            } else {
                foundList.add(musicInfo);
                selectedPaths.add(musicInfo.getPath());
            }
        }
        adapter.notifyDataSetChanged();
        scanStateTv.setText(getString(R.string.scan_music_result, foundList.size(), already));
        refreshAddButton();
    }

    private void refreshAddButton() {
        // Enabled exactly when at least one path is ticked; the label carries the tick count.
        addMusicBt.setEnabled(!selectedPaths.isEmpty());
        addMusicBt.setText(getString(R.string.scan_music_add, selectedPaths.size()));
    }

    private void addSelectedMusic() {
        // Walks foundList rather than selectedPaths so the songs are inserted in list order.
        List<MusicInfo> selected = new ArrayList<>();
        for (MusicInfo musicInfo : foundList) {
            if (selectedPaths.contains(musicInfo.getPath())) {
                selected.add(musicInfo);
            }
        }
        // The button is disabled with nothing ticked, so this only guards the empty case without
        // leaving the screen.
        if (selected.isEmpty()) {
            MyToastUtil.showMyToast(this, getString(R.string.scan_music_choose));
            return;
        }
        int added = dbManager.insertMusicList(selected);
        MyToastUtil.showMyToast(this, getString(R.string.scan_music_added, added));
        // Set before finish so the caller receives code 1000; no data intent is sent, so the
        // caller must reread the list itself.
        setResult(RESULT_MUSIC_ADDED);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops delivery to the main thread, so neither handler touches the views of a
        // destroyed activity.
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 扫描：媒体库 + 音乐目录，按文件路径去重。Runs on a worker thread.
     */
    private List<MusicInfo> scanMusic() {
        // Insertion order is kept: media store rows first, sorted by title, then the walked files
        // in listing order. The first source to report a path wins, so a file found both ways
        // keeps its media store title and artist.
        Map<String, MusicInfo> found = new LinkedHashMap<>();
        queryMediaStore(found);
        List<File> dirs = new ArrayList<>();
        dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        // getExternalFilesDir can return null when storage is unavailable; scanDir returns at once
        // for null.
        dirs.add(getExternalFilesDir(Environment.DIRECTORY_MUSIC));
        for (File dir : dirs) {
            scanDir(dir, found, 0);
        }
        return new ArrayList<>(found.values());
    }

    private void queryMediaStore(Map<String, MusicInfo> found) {
        // The column order fixes the indices read below: 0 title, 1 artist, 2 duration, 3 file
        // path.
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA};
        // Keeps rows whose music flag is not 0; try-with-resources closes the cursor even when a
        // read throws.
        try (Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE + " ASC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(3);
                // Skips rows with no path, paths already taken, and paths that are no longer a
                // regular file, such as a deleted song that is still indexed.
                if (TextUtils.isEmpty(path) || found.containsKey(path) || !new File(path).isFile()) {
                    continue;
                }
                // A duration of 0 or less becomes unknown in newMusicInfo.
                long duration = cursor.getLong(2);
                found.put(path, newMusicInfo(path, cursor.getString(0), cursor.getString(1), duration));
            }
        } catch (RuntimeException e) {
            // No permission or no media provider: the directories are still walked.
            e.printStackTrace();
        }
    }

    private void scanDir(File dir, Map<String, MusicInfo> found, int depth) {
        // The roots are walked at depth 0, so with MAX_DEPTH 5 a root and five levels of folders
        // below it are listed; a folder six levels down is ignored.
        if (dir == null || depth > MAX_DEPTH || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be read, for example without the storage
        // permission.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The dot test applies to folders as well as files, so hidden folders are never
            // entered.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                scanDir(file, found, depth + 1);
            } else if (isAudioFile(file) && !found.containsKey(file.getAbsolutePath())) {
                // Files the media store already reported are not read again, which saves one
                // metadata read per duplicate.
                found.put(file.getAbsolutePath(), readFile(file));
            }
        }
    }

    private boolean isAudioFile(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        // A name without a dot, or an empty file, is rejected before the extension check; a name
        // ending in a dot gives an empty extension, which matches nothing.
        if (dot < 0 || file.length() == 0) {
            return false;
        }
        String extension = name.substring(dot + 1);
        for (String audio : AUDIO_EXTENSIONS) {
            if (audio.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Title, artist and duration from the file's tags where it has them.
     */
    private MusicInfo readFile(File file) {
        String title = null;
        String artist = null;
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any runtime failure, including a duration that is not a number, stops the reads but
        // keeps what was read: a bad duration leaves title and artist set and duration at 0.
        try {
            retriever.setDataSource(file.getAbsolutePath());
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(time)) {
                duration = Long.parseLong(time.trim());
            }
        } catch (RuntimeException e) {
            // Unreadable tags: the file name stands for the title.
        } finally {
            // Released in finally with its own catch, since release can itself throw and the info
            // built below must still be returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return newMusicInfo(file.getAbsolutePath(), title, artist, duration);
    }

    private MusicInfo newMusicInfo(String path, String title, String artist, long duration) {
        MusicInfo musicInfo = new MusicInfo();
        if (TextUtils.isEmpty(title)) {
            String name = new File(path).getName();
            int dot = name.lastIndexOf('.');
            // Example: "Track 01.mp3" gives "Track 01"; a name with no dot, or whose only dot is
            // its first character, is used whole.
            title = dot > 0 ? name.substring(0, dot) : name;
        }
        // The media store answers "<unknown>" for a missing artist.
        if (TextUtils.isEmpty(artist) || "<unknown>".equals(artist)) {
            artist = getString(R.string.scan_music_unknown_singer);
        }
        musicInfo.setName(title);
        musicInfo.setSinger(artist);
        // 时长（毫秒）; empty when unknown, which the play list shows as no time.
        musicInfo.setDuration(duration > 0 ? String.valueOf(duration) : "");
        // The path is the key for de-duplication, for the play-list check and for the ticks.
        musicInfo.setPath(path);
        return musicInfo;
    }

    /**
     * 扫描结果列表：勾选要加入歌单的歌曲
     */
    private class ScanMusicAdapter extends RecyclerView.Adapter<ScanMusicAdapter.ScanViewHolder> {

        @NonNull
        @Override
        public ScanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ScanMusicActivity.this).inflate(R.layout.item_scan_music, parent, false);
            return new ScanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ScanViewHolder holder, int position) {
            MusicInfo musicInfo = foundList.get(position);
            holder.scanMusicName.setText(musicInfo.getName());
            String singer = musicInfo.getSinger();
            if (!TextUtils.isEmpty(musicInfo.getDuration())) {
                // Parsing is safe because newMusicInfo writes a duration string only from a
                // positive long.
                singer = singer + "  " + CommUtils.stringForAudioTime(Long.parseLong(musicInfo.getDuration()));
            }
            holder.scanMusicSinger.setText(singer);
            // The old listener is removed before setChecked; otherwise a recycled row's listener
            // would add or remove the path of the song it showed before.
            holder.scanMusicCheck.setOnCheckedChangeListener(null);
            holder.scanMusicCheck.setChecked(selectedPaths.contains(musicInfo.getPath()));
            // The lambda captures this bind's musicInfo, so each tick edits the path of the song
            // now shown in the row.
            holder.scanMusicCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    selectedPaths.add(musicInfo.getPath());
                } else {
                    selectedPaths.remove(musicInfo.getPath());
                }
                refreshAddButton();
            });
            // A tap anywhere on the row toggles the box, which fires the listener above and
            // updates the add button.
            holder.itemView.setOnClickListener(v -> holder.scanMusicCheck.toggle());
        }

        @Override
        public int getItemCount() {
            return foundList.size();
        }

        class ScanViewHolder extends RecyclerView.ViewHolder {
            CheckBox scanMusicCheck;
            TextView scanMusicName, scanMusicSinger;

            ScanViewHolder(View view) {
                super(view);
                scanMusicCheck = view.findViewById(R.id.scanMusicCheck);
                scanMusicName = view.findViewById(R.id.scanMusicName);
                scanMusicSinger = view.findViewById(R.id.scanMusicSinger);
            }
        }
    }
}
