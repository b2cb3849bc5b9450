package com.quaronia.substitute.product.meili.tab3;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadCallback;
import unnamed.PreferenceHelper;

/**
 * The emoji data of the MeiLi tabs and the Show emoticons page: the lists (hot, like, the static
 * and dynamic packs, and the DIY pictures "make") come from the data file shipped in the app's
 * assets; the favourites and the saved emoji are kept in the app's preferences; saving writes the
 * picture into the phone's pictures (MediaStore). The tab1/tab2 models are this class.
 */
public class DataParseModel extends ViewModel {
    private static final String DATA_FILE = "meili/emoji_data.json";
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final String KEY_COLLECT = "meili_collect_list";
    private static final String KEY_SAVED = "meili_saved_list";
    private static final String ALBUM = Environment.DIRECTORY_PICTURES + "/Emoji";
    private static final Gson GSON = new Gson();
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();

    /** The lists of the data file; a list the file lacks stays empty. */
    public static class ListDate {
        public List<String> hot = new ArrayList<>();
        public List<String> like = new ArrayList<>();
        public List<String> staticExpressionPack = new ArrayList<>();
        public List<String> dynamicExpressionPack = new ArrayList<>();
        public List<String> make = new ArrayList<>();
    }

    private final MutableLiveData<Boolean> dataLoaded = new MutableLiveData<>();
    private ListDate listDate = new ListDate();

    /** Reads the data file; the loaded flag then says whether it could be read. */
    public void loadData(Context context) {
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            listDate = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), ListDate.class);
            dataLoaded.setValue(true);
        } catch (Exception e) {
            dataLoaded.setValue(false);
        }
    }

    public MutableLiveData<Boolean> getDataLoaded() {
        return dataLoaded;
    }

    public MutableLiveData<Boolean> getLoadResult() {
        return dataLoaded;
    }

    public MutableLiveData<Boolean> getUpdateLiveData() {
        return dataLoaded;
    }

    public MutableLiveData<Boolean> getDataLiveData() {
        return dataLoaded;
    }

    public ListDate getListDate() {
        return listDate;
    }

    /** The favourites as stored now, in the order they were added. */
    public List<String> getCollectList() {
        return readList(KEY_COLLECT);
    }

    /** The favourites, the saved emoji and the download of one emoji into the phone's pictures. */
    public static final class Store {
        private Store() {
        }

        public static boolean isDownloaded(String url) {
            return readList(KEY_SAVED).contains(url);
        }

        /** Copies the emoji off the main thread; the callback is told on that thread. */
        public static void download(Context context, String url, DownloadCallback callback) {
            Context app = context.getApplicationContext();
            IO.execute(() -> {
                boolean ok;
                try (InputStream in = open(app, url)) {
                    ok = writePicture(app, fileName(url), url.endsWith(".gif") ? "image/gif" : "image/png", in);
                } catch (Exception e) {
                    ok = false;
                }
                if (ok) {
                    List<String> saved = readList(KEY_SAVED);
                    saved.add(url);
                    PreferenceHelper.putString(KEY_SAVED, GSON.toJson(saved));
                }
                callback.downloadSuccess(ok);
            });
        }

        public static void add(Context context, String url) {
            List<String> list = readList(KEY_COLLECT);
            if (!list.contains(url)) {
                list.add(url);
                PreferenceHelper.putString(KEY_COLLECT, GSON.toJson(list));
            }
        }

        public static void remove(Context context, String url) {
            List<String> list = readList(KEY_COLLECT);
            list.remove(url);
            PreferenceHelper.putString(KEY_COLLECT, GSON.toJson(list));
        }
    }

    /** What the screen shows over the view's area (the view and what lies on it, such as a caption), as a bitmap of its size. */
    public static Bitmap getViewBitmap(Activity activity, View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        View root = view.getRootView();
        int[] at = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(rootAt);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(rootAt[0] - at[0], rootAt[1] - at[1]);
        root.draw(canvas);
        return bitmap;
    }

    public static Bitmap captureView(Activity activity, View view) {
        return getViewBitmap(activity, view);
    }

    /** Writes the bitmap as PNG into the phone's pictures, then runs one of the two on the main thread. */
    public static void saveBitmap(Context context, Bitmap bitmap, String name, Runnable onSuccess, Runnable onFailure) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        IO.execute(() -> {
            boolean ok;
            try (InputStream in = new java.io.ByteArrayInputStream(png.toByteArray())) {
                ok = writePicture(app, name + ".png", "image/png", in);
            } catch (Exception e) {
                ok = false;
            }
            main.post(ok ? onSuccess : onFailure);
        });
    }

    public static void saveImage(Context context, Bitmap bitmap, String name, Runnable onSuccess, Runnable onFailure) {
        saveBitmap(context, bitmap, name, onSuccess, onFailure);
    }

    private static List<String> readList(String key) {
        String json = PreferenceHelper.getString(key);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(GSON.fromJson(json, String[].class)));
    }

    private static InputStream open(Context context, String url) throws Exception {
        if (url.startsWith(ASSET_PREFIX)) {
            return context.getAssets().open(url.substring(ASSET_PREFIX.length()));
        }
        return new URL(url).openStream();
    }

    private static String fileName(String url) {
        return System.currentTimeMillis() + "_" + Uri.parse(url).getLastPathSegment();
    }

    private static boolean writePicture(Context context, String name, String mime, InputStream in) throws Exception {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mime);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, ALBUM);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                if (out == null) {
                    return false;
                }
                copy(in, out);
            } catch (Exception e) {
                context.getContentResolver().delete(uri, null, null);
                throw e;
            }
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(ALBUM);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                copy(in, out);
            }
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
