/*
 * File operations on plain paths: reading bundled asset text, writing and appending text files,
 * copying, renaming and deleting files and folder contents, sizes and existence checks, name and
 * extension helpers for paths and URLs, copying raw or drawable resources out to files, turning a
 * picked content Uri into a readable file path, and adding a finished video or image to the
 * shared media store so the gallery shows it. Writers create missing parent directories first.
 */
package com.xh.xzsq.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    private FileUtil() {
    }

    /**
     * The whole asset file as UTF-8 text, or "" when it cannot be read.
     */
    public static String readJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static void ensureParent(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Writes content to path, appending when append is true; returns whether it was written.
     */
    public static boolean saveFile(String path, String content, boolean append) {
        File file = new File(path);
        ensureParent(file);
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(content == null ? "" : content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as saveFile; used for list files that ffmpeg reads from app storage.
     */
    public static boolean saveFileFromInternalStorage(String path, String content, boolean append) {
        return saveFile(path, content, append);
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isExistFolder(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * Deletes the file at path if there is one.
     */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * Deletes everything inside the folder at path, sub-folders included, but keeps the folder.
     */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Copies src over dst (creating dst's folder); returns whether the copy completed.
     */
    public static boolean copyFile(File src, File dst) throws IOException {
        if (src == null || !src.isFile() || dst == null) {
            return false;
        }
        if (src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            return true;
        }
        ensureParent(dst);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        File from = new File(oldPath);
        File to = new File(newPath);
        if (!from.exists()) {
            return false;
        }
        ensureParent(to);
        return from.renameTo(to);
    }

    /**
     * Size in bytes, 0 when there is no such file.
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        return file.isFile() ? file.length() : 0;
    }

    public static long getFileSize(Context context, String path) {
        return getFileSize(path);
    }

    /**
     * The part after the last '.' of the last path segment, e.g. "pdf" for "/a/b.pdf"; "" when
     * there is none.
     */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /**
     * Like getExtensionName, but first drops any query or fragment part of the URL.
     */
    public static String getExtensionNameFromUrl(String url) {
        return getExtensionName(extractFileName(url));
    }

    /**
     * The last segment of a URL path without query or fragment, e.g. "a.png" for
     * "http://h/x/a.png?t=1".
     */
    public static String extractFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The last path segment with its extension, e.g. "b.pdf" for "/a/b.pdf".
     */
    public static String getFileNameAndEx(String path) {
        return extractFileName(path);
    }

    /**
     * The last path segment without its extension, e.g. "b" for "/a/b.pdf".
     */
    public static String getFileName(String path) {
        String name = getFileNameAndEx(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Whether ext (lower case, without the dot) is a document type that can be made into a PPT:
     * txt, doc, docx or pdf.
     */
    public static boolean isTDPFileType(String ext) {
        return "txt".equals(ext) || "doc".equals(ext) || "docx".equals(ext) || "pdf".equals(ext);
    }

    /**
     * Replaces the characters that file systems reject (\ / : * ? " < > | and control characters)
     * with '_' and trims the result.
     */
    public static String sanitizeFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /**
     * Copies a raw resource to dirPath + fileName.
     */
    public static boolean copyFilesFromRaw(Context context, int rawId, String fileName, String dirPath) {
        File out = new File(dirPath, fileName);
        ensureParent(out);
        try (InputStream in = context.getResources().openRawResource(rawId);
             OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the drawable resId and saves it as a JPEG at path.
     */
    public static boolean copyResourceToPath(Context context, int resId, String path) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return false;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        File out = new File(path);
        ensureParent(out);
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * A readable file path for a picked Uri: file Uris give their path; content Uris give the
     * media column path when the provider exposes one, otherwise the content is copied into
     * CommonConfig.getTmpPath() under its display name. Returns null when nothing can be read.
     */
    public static String getPathFromUriOnKitKat(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataIndex >= 0) {
                    String data = cursor.getString(dataIndex);
                    if (data != null && new File(data).canRead()) {
                        return data;
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtil.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (StringUtil.isEmpty(name)) {
            return null;
        }
        File out = new File(CommonConfig.getTmpPath(), sanitizeFileName(new File(name).getName()));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            copy(in, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds file to the shared media store, as a video unless its extension names an image, and
     * asks the scanner to index it. On Android 10 and later the bytes are copied into
     * Movies/ or Pictures/; earlier versions register the file where it is.
     */
    public static void saveToMediaStore(File file, Context context) {
        if (file == null || !file.exists()) {
            return;
        }
        String ext = getExtensionName(file.getName()).toLowerCase();
        boolean image = ext.equals("png") || ext.equals("jpg") || ext.equals("jpeg") || ext.equals("webp");
        String mime = image ? ("png".equals(ext) ? "image/png" : "webp".equals(ext) ? "image/webp" : "image/jpeg") : "video/mp4";
        Uri collection = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        image ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(collection, values);
                if (uri != null) {
                    try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                        if (out != null) {
                            copy(in, out);
                        }
                    }
                }
            } else {
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                resolver.insert(collection, values);
            }
            MediaUtils.updateMedia(context, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
