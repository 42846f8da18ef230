/*
 * Stand-in for MediaPicker's PickerActivity: lists the device's real image and/or video files and
 * returns the ones the user ticks. Extras read: "select_mode" (100 images, 101 images and videos,
 * 102 videos), "max_select_count" (default 40), "EXTRA_SHOW_GIF" (false leaves out .gif). Files come
 * from MediaStore and from a walk of the shared storage folders, newest first. "完成" finishes with
 * result code 19901026 and the ticked files as an ArrayList<Media> under "select_result"; back
 * finishes with RESULT_CANCELED. The screen is built in code (a title bar and a checkable list).
 */
package com.dmcbig.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.entity.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PickerActivity extends Activity {
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_IMAGE_VIDEO = 101;
    public static final int PICKER_VIDEO = 102;
    public static final int RESULT_CODE = 19901026;
    private static final int MAX_DEPTH = 5;

    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".heic", ".gif"};
    private static final String[] VIDEO_EXT = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi"};

    private int selectMode;
    private int maxCount;
    private boolean showGif;
    private final List<Media> medias = new ArrayList<>();
    private ListView listView;
    private TextView titleView;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        selectMode = intent.getIntExtra("select_mode", PICKER_IMAGE);
        maxCount = Math.max(1, intent.getIntExtra("max_select_count", 40));
        showGif = intent.getBooleanExtra("EXTRA_SHOW_GIF", true);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> done());
        bar.addView(back);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listView.isItemChecked(position) && listView.getCheckedItemCount() > maxCount) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "最多只能选择" + maxCount + "个", Toast.LENGTH_SHORT).show();
            }
            updateTitle();
        });
        root.addView(bar);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateTitle();

        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<Media> found = scan();
            main.post(() -> {
                medias.clear();
                medias.addAll(found);
                adapter.clear();
                for (Media m : found) {
                    adapter.add(m.name);
                }
                adapter.notifyDataSetChanged();
                updateTitle();
            });
        }, "media-picker-scan").start();
    }

    private void updateTitle() {
        titleView.setText(listView.getCheckedItemCount() + "/" + maxCount);
    }

    private void done() {
        ArrayList<Media> result = new ArrayList<>();
        for (int i = 0; i < medias.size(); i++) {
            if (listView.isItemChecked(i)) {
                result.add(medias.get(i));
            }
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("select_result", result);
        setResult(RESULT_CODE, data);
        finish();
    }

    private List<Media> scan() {
        Map<String, Media> byPath = new LinkedHashMap<>();
        if (selectMode != PICKER_VIDEO) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, byPath);
        }
        if (selectMode != PICKER_IMAGE) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, byPath);
        }
        File root = Environment.getExternalStorageDirectory();
        if (root != null) {
            walk(root, 0, byPath);
        }
        List<Media> list = new ArrayList<>(byPath.values());
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    private void query(android.net.Uri uri, int mediaType, Map<String, Media> out) {
        String[] columns = {MediaStore.MediaColumns.DATA};
        try (Cursor c = getContentResolver().query(uri, columns, null, null, null)) {
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                String path = c.getString(0);
                if (path != null) {
                    add(new File(path), out);
                }
            }
        } catch (RuntimeException ignored) {
            // no media provider: the folder walk below still finds the files
        }
    }

    private void walk(File dir, int depth, Map<String, Media> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    walk(f, depth + 1, out);
                }
            } else {
                add(f, out);
            }
        }
    }

    private void add(File f, Map<String, Media> out) {
        if (!f.isFile() || out.containsKey(f.getAbsolutePath())) {
            return;
        }
        String name = f.getName().toLowerCase(Locale.ROOT);
        int type;
        if (selectMode != PICKER_VIDEO && endsWith(name, IMAGE_EXT) && (showGif || !name.endsWith(".gif"))) {
            type = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        } else if (selectMode != PICKER_IMAGE && endsWith(name, VIDEO_EXT)) {
            type = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        } else {
            return;
        }
        out.put(f.getAbsolutePath(), new Media(f.getAbsolutePath(), f.getName(), type, f.length(), f.lastModified()));
    }

    private static boolean endsWith(String name, String[] extensions) {
        for (String e : extensions) {
            if (name.endsWith(e)) {
                return true;
            }
        }
        return false;
    }
}
