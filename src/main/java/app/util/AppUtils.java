/*
 * Static helpers with no state of their own. Background work goes to the executor from
 * ExecutorHolder, and toasts reach the main thread through MainThreadHandler. The cache helpers
 * walk the file tree recursively, and the remaining helpers are thin wrappers over Android, Glide
 * and EasyPermissions.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.executor.ExecutorHolder;

import com.bumptech.glide.Glide;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Shared helpers of the app: background tasks, sizes, toasts, cache, status bar, images,
 * permissions and closing database handles.
 */
public class AppUtils {

    /**
     * BaseFragment.loadAsync passes itself here, so its run executes on the executor's thread.
     */
    public static void runTask(Runnable runnable) {
        ExecutorHolder.getExecutor().execute(runnable);
    }

    // dp -> px
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds the result: 10dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // 屏幕宽度
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Shows the toast on the main thread, whichever thread calls.
    public static void showToast(Context context, int duration, CharSequence message) {
        // The looper comparison tells whether the caller is on the main thread; from any other
        // thread the toast is wrapped in ToastRunnable and posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            MainThreadHandler.getInstance().mainHandler.post(new ToastRunnable(context, duration, message));
        }
    }

    public static void showToast(Context context, int stringId) {
        showToast(context, Toast.LENGTH_SHORT, context.getString(stringId));
    }

    // 缓存大小
    public static String getCacheSize(Context context) {
        // The internal cache always counts, and the external cache counts only while storage is
        // mounted; size returns 0 for a null folder.
        long size = size(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += size(context.getExternalCacheDir());
        }
        // Binary units, formatted with the default locale's decimal mark: 1536 bytes gives 1.50KB
        // and 3145728 bytes gives 3.00MB.
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format("%.2fKB", size / 1024.0);
        }
        return String.format("%.2fMB", size / (1024.0 * 1024.0));
    }

    public static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A file contributes its length and a folder contributes 0 itself; listFiles returns null
        // for a file, which ends the recursion.
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    // 删除文件夹里的内容
    public static void deleteFolderContents(File dir) {
        // Depth first: a folder's contents are deleted before the folder itself, because delete
        // fails on a non-empty folder. dir itself is kept, and failed deletes are ignored.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolderContents(child);
                child.delete();
            }
        }
    }

    // 状态栏透明，内容留出状态栏的位置
    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The first child of the content frame is the activity's own layout; fitsSystemWindows
        // makes it pad itself below the now transparent status bar.
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(true);
        }
    }

    // 状态栏占位 View 的高度设为状态栏高度
    public static void setStatusBarHeight(Context context, View statusBar) {
        // An id of 0 means the platform dimen was not found, and the placeholder then gets height
        // 0. statusBar must already have LayoutParams.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        statusBar.setLayoutParams(params);
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return EasyPermissions.hasPermissions(context, permissions);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results, Object receiver) {
        // receiver is the object to which EasyPermissions delivers the granted or denied
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, results, receiver);
    }

    /**
     * The cursor is closed before its database, and either may be null.
     */
    public static void close(Cursor cursor, SQLiteDatabase database) {
        if (cursor != null) {
            cursor.close();
        }
        if (database != null) {
            database.close();
        }
    }
}
