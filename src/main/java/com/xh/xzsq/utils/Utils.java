/*
 * Shared helpers for the screens. Navigation: login, VIP centre, fuel bag, permission requests and
 * customer service. Dialogs: the two-button tip (button index 0 is the left one, 1 the right one,
 * reported to the listener), the single-button tip, the pay confirmation, the permission
 * explanation and the tools agreement. Gates: writeRequestHelp answers whether a writing request
 * may run (VIP within its daily limit, or a non-member with trial uses left; it never grants
 * either), and the daily caps of watermark removal and copy extraction. Device and app facts:
 * screen size, density conversion, channel, version, Android id and a stable device id, network
 * state. Number formatting and exact decimal arithmetic over strings. Data the screens list: the
 * private assistants, the creation-category icons, the charge page reviews and the recently used
 * PPT templates. Status-bar set-up, scroll checks for multi-line inputs, click throttling, text
 * clean-up for speech, image down-scaling before upload, and media-store values for exported
 * videos.
 */
package com.xh.xzsq.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xh.media.manager.TrialManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.home.FuelBagActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.activity.mine.LoginActivity;
import com.xh.xzsq.network.ApiClient;
import com.xh.xzsq.network.bean.CommentBean;
import com.xh.xzsq.network.bean.ListPptTemplateItemBean;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.network.rxhttp.RxHttpConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import callback.AgreementCallback;
import callback.ApiCallback;
import callback.ItemsClickListener;
import callback.WriteRequestCallback;

public class Utils {
    /**
     * Request code of the runtime permission request started by goPermission.
     */
    public static final int REQUEST_CODE_PERMISSION = 1001;
    /**
     * writeRequestHelp failure: today's limit of writing requests is used up.
     */
    public static final int WRITE_LIMIT_TODAY = 3;
    /**
     * writeRequestHelp failure: not a member and no trial uses left.
     */
    public static final int WRITE_NO_TRIAL = 5;
    /**
     * Successful watermark removals / copy extractions allowed per day; the counters are reset by
     * HomeActivity on the first launch of each day.
     */
    private static final int REMOVE_WATERMARK_DAILY_LIMIT = 20;
    private static final int REMOVE_COPY_EXTRACTION_DAILY_LIMIT = 20;
    /**
     * Longest side, in pixels, of an image sent for upload.
     */
    private static final int MAX_IMAGE_SIDE = 1920;
    /**
     * How many recently used PPT templates are remembered.
     */
    private static final int USED_TEMP_MAX = 20;

    private static long lastClickTime;
    private static String ocrAccessToken;

    private Utils() {
    }

    // ---------------------------------------------------------------- navigation

    private static void start(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void goLogin(Context context) {
        start(context, LoginActivity.class);
    }

    /**
     * type 1 opens the fuel bag (add-on packs, for members whose quota ran out), any other type
     * the membership page.
     */
    public static void goVipCenter(Context context, int type) {
        start(context, type == 1 ? FuelBagActivity.class : ChargeActivity.class);
    }

    public static void goFuelBagCenter(Context context) {
        start(context, FuelBagActivity.class);
    }

    /**
     * Online customer service. No service desk is connected in this build, so the user is told to
     * use the WeChat service instead.
     */
    public static void goService(int type, Context context) {
        Toast.makeText(context, "在线客服暂未开通，请通过微信客服联系我们", Toast.LENGTH_SHORT).show();
    }

    /**
     * Explains why the permissions are needed (one line per label) and, on "去授权", asks for
     * them: all-files access opens its settings page, the others are requested at runtime.
     */
    public static void goPermission(Context context, List<String> labels, List<String> permissions) {
        StringBuilder message = new StringBuilder();
        if (labels != null) {
            for (String label : labels) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                message.append(label);
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(message.toString())
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> requestPermissions(context, permissions))
                .show();
    }

    private static void requestPermissions(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return;
        }
        List<String> runtime = new ArrayList<>();
        boolean allFiles = false;
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                allFiles = true;
            } else if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                runtime.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                runtime.add(permission);
            }
        }
        if (allFiles) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        if (!runtime.isEmpty() && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, runtime.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    // ---------------------------------------------------------------- dialogs

    /**
     * Message with a left and a right button; the listener (may be null) gets 0 for the left and
     * 1 for the right one. The dialog closes on either.
     */
    public static void showTip(Context context, String content, String left, String right, ItemsClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton(left, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                })
                .setPositiveButton(right, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(1);
                    }
                })
                .show();
    }

    /**
     * Message with an optional title and one button, drawn on buttonBgRes (0 keeps the default)
     * in buttonColorRes; the listener (may be null) gets 0.
     */
    public static void showTip2(Context context, String title, String content, String button,
                                int buttonBgRes, int buttonColorRes, ItemsClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(content)
                .setPositiveButton(button, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemsClick(0);
                    }
                });
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.show();
        Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (positive != null) {
            if (buttonBgRes != 0) {
                positive.setBackgroundResource(buttonBgRes);
            }
            if (buttonColorRes != 0) {
                positive.setTextColor(ContextCompat.getColor(context, buttonColorRes));
            }
        }
    }

    /**
     * Asks for agreement to the membership agreement before paying; 1 means agreed, 0 declined.
     */
    public static void showPayTip(Context context, int payType, ItemsClickListener listener) {
        showTip(context, "支付前请阅读并同意《会员服务协议》，开通后不支持退款。", "不同意", "同意并支付", listener);
    }

    /**
     * Explains a permission the app is about to use. "同意" runs the callback; "拒绝" stores true
     * under refuseKey, so the caller asks again next time instead of using the permission.
     */
    public static void showRequestPermission(Context context, String message, String refuseKey, AgreementCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(message)
                .setNegativeButton("拒绝", (dialog, which) -> SPUtils.put(refuseKey, true))
                .setPositiveButton("同意", (dialog, which) -> {
                    if (callback != null) {
                        callback.onAgree();
                    }
                })
                .show();
    }

    /**
     * The tools agreement: asked once; after the user agrees, later calls run the callback
     * straight away.
     */
    public static void userTools(Context context, AgreementCallback callback) {
        if ((Boolean) SPUtils.get("agree_user_tools", false)) {
            callback.onAgree();
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("使用提示")
                .setMessage("检测结果仅供参考。继续使用即表示您同意《用户服务条款》和《隐私政策》。")
                .setNegativeButton("不同意", null)
                .setPositiveButton("同意", (dialog, which) -> {
                    SPUtils.put("agree_user_tools", true);
                    callback.onAgree();
                })
                .show();
    }

    // ---------------------------------------------------------------- gates

    /**
     * Whether a writing request of type (1 ordinary writing, 2 AI rewriting) may run. Members may,
     * unless today's limit for that type has been received from the server and is used up
     * (WRITE_LIMIT_TODAY). Non-members may while TrialManager reports trial uses left, otherwise
     * WRITE_NO_TRIAL. Answers at once on the calling thread.
     */
    public static void writeRequestHelp(int type, WriteRequestCallback callback) {
        if (VipManager.getInstance().isVip()) {
            String limitKey = type == 2 ? "OriginalLimit" : "AIWriteLimit";
            if (SPUtils.contains(limitKey)) {
                CommonSetting setting = CommonSetting.instance();
                int limit = type == 2 ? setting.getOriginalLimit() : setting.getAIWriteLimit();
                int used = type == 2 ? setting.getOriginalNum() : setting.getAIWriteNum();
                if (used >= limit) {
                    callback.onFailure(WRITE_LIMIT_TODAY);
                    return;
                }
            }
            callback.onSuccess(type);
        } else if (TrialManager.getInstance().getRemainingCount() > 0) {
            callback.onSuccess(type);
        } else {
            callback.onFailure(WRITE_NO_TRIAL);
        }
    }

    /**
     * True (after telling the user) when today's successful watermark removals reached the cap.
     */
    public static boolean limitToRemoveWatermark(Context context) {
        if ((Integer) SPUtils.get("RemoveWatermark", 0) >= REMOVE_WATERMARK_DAILY_LIMIT) {
            Toast.makeText(context, "今日去水印次数已用完，请明天再来", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * True (after telling the user) when today's successful copy extractions reached the cap.
     */
    public static boolean limitToRemoveCopyExtraction(Fragment fragment) {
        if ((Integer) SPUtils.get("RemoveCopyExtraction", 0) >= REMOVE_COPY_EXTRACTION_DAILY_LIMIT) {
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), "今日提取文案次数已用完，请明天再来", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    /**
     * Fetches the token the OCR and text-analysis calls need, and keeps it for checkTokenStatus.
     */
    public static void initAccessToken() {
        new ApiClient(BaseApplication.getInstance()).fetchAccessToken(new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                ocrAccessToken = result;
            }

            @Override
            public void onFailed(String result) {
                ocrAccessToken = null;
            }
        });
    }

    /**
     * Whether the token is there; if not, tells the user, asks for it again and returns false.
     */
    public static boolean checkTokenStatus() {
        if (!StringUtil.isEmpty(ocrAccessToken)) {
            return true;
        }
        Toast.makeText(BaseApplication.getInstance(), "识别服务初始化中，请稍后重试", Toast.LENGTH_SHORT).show();
        initAccessToken();
        return false;
    }

    /**
     * Marks each illegal text red inside text and shows the result in view.
     */
    public static void illegalMessageCode(List illegalTexts, TextView view, String text) {
        if (view == null || text == null) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        if (illegalTexts != null) {
            for (Object item : illegalTexts) {
                if (item == null) {
                    continue;
                }
                for (String word : item.toString().split("&")) {
                    if (word.isEmpty()) {
                        continue;
                    }
                    int start = text.indexOf(word);
                    while (start >= 0) {
                        spannable.setSpan(new ForegroundColorSpan(Color.RED), start, start + word.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        start = text.indexOf(word, start + word.length());
                    }
                }
            }
        }
        view.setText(spannable);
    }

    // ---------------------------------------------------------------- device and app

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width, height (pixels) and density dpi.
     */
    public static int[] getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels, metrics.densityDpi};
    }

    /**
     * The install channel from the manifest's UMENG_CHANNEL meta-data, "" when absent.
     */
    public static String getAppChannel() {
        try {
            Context context = BaseApplication.getInstance();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static PackageInfo packageInfo() throws PackageManager.NameNotFoundException {
        Context context = BaseApplication.getInstance();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            String name = packageInfo().versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            PackageInfo info = packageInfo();
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Settings.Secure.ANDROID_ID, "" when the system gives none.
     */
    public static String getAndroidId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * An id for this install that stays the same across launches: made once from the Android id
     * (or a random UUID when there is none) and stored.
     */
    public static String getDeviceId(Context context) {
        String id = (String) SPUtils.get("device_id", "");
        if (StringUtil.isEmpty(id)) {
            String androidId = getAndroidId();
            id = StringUtil.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "") : androidId;
            SPUtils.put("device_id", id);
        }
        return id;
    }

    /**
     * The user and device facts a web tool page needs, as JSON.
     */
    public static String getBaseInfos(Context context, String userId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("userid", userId);
        map.put("deviceid", getDeviceId(context));
        map.put("osid", "android");
        map.put("df", getAppChannel());
        map.put("version", getVersionName());
        map.put("appId", "aixzsq");
        map.put("isVip", VipManager.getInstance().isVip());
        return GsonUtils.beanToJson(map);
    }

    /**
     * The agreement pages, served by the app's server (RxHttpConfig.getBaseUrl) under
     * /agreement/.
     */
    public static String getUserStatementUrl() {
        return RxHttpConfig.getBaseUrl() + "/agreement/user.html";
    }

    public static String getPricacyUrl() {
        return RxHttpConfig.getBaseUrl() + "/agreement/privacy.html";
    }

    public static String getVipStatementUrl() {
        return RxHttpConfig.getBaseUrl() + "/agreement/vip.html";
    }

    /**
     * The membership agreement shown on the fuel bag page; the same page as getVipStatementUrl.
     */
    public static String getAgreementUrl() {
        return getVipStatementUrl();
    }

    public static boolean isHasNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Analytics and sign-in SDK start. Analytics stay pre-initialised only in this build (nothing
     * is reported anywhere), and the sign-in platforms need no set-up, so there is nothing to do.
     */
    public static void UMInit(Context context) {
    }

    /**
     * Default header and footer of the pull-to-refresh lists; the lists draw their own, so there
     * is nothing to set.
     */
    public static void setRefreshHeaderAndFooter() {
    }

    // ---------------------------------------------------------------- storage

    /**
     * Creates the working folders (tmp, works, music, image, export, voice, conf2).
     */
    public static void createDirectory() {
        CommonConfig.getTmpPath();
        CommonConfig.getTmpPath2();
        CommonConfig.getWorksPath();
        CommonConfig.getMusicPath();
        CommonConfig.getImagePath();
        CommonConfig.getExportToolsPath();
        CommonConfig.getExportMp3Path();
        CommonConfig.getVoiceDataPath();
        CommonConfig.getConfPath2();
    }

    public static void createCacheDirectory() {
        CommonConfig.getCachePath();
    }

    /**
     * Makes sure the working folders exist before a photo is written.
     */
    public static void initSDCard() {
        createDirectory();
    }

    /**
     * The image at path with its longer side scaled down to MAX_IMAGE_SIDE, saved as a JPEG in the
     * temp folder; path itself when it is small enough or not a readable image.
     */
    public static String maximumResolutionOfOneSideOfAnImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        if (longer <= MAX_IMAGE_SIDE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return path;
        }
        float scale = (float) MAX_IMAGE_SIDE / Math.max(decoded.getWidth(), decoded.getHeight());
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(decoded, Math.round(decoded.getWidth() * scale), Math.round(decoded.getHeight() * scale), true)
                : decoded;
        File out = new File(CommonConfig.getTmpPath(), "upload_" + FileUtil.getFileName(path) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }

    /**
     * MediaStore row for an exported MP4 taken at time (ms) lasting duration (ms). On Android 10
     * and later it goes under Movies/ and the caller writes the bytes through the row's Uri;
     * earlier versions register the file where it is.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, FileUtil.getFileName(file.getName()));
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, time);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, time / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        } else {
            values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        }
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.DURATION, duration);
        return values;
    }

    // ---------------------------------------------------------------- views

    /**
     * Lets the layout draw under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Pads the top of root by the status bar height, so content under a transparent status bar
     * starts below it; the other paddings are kept.
     */
    public static void setStatusBar(Activity activity, View root) {
        if (activity == null || root == null) {
            return;
        }
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        root.setPadding(root.getPaddingLeft(), height, root.getPaddingRight(), root.getPaddingBottom());
    }

    /**
     * Puts drawable res, sized width x height pixels, on the left of view.
     */
    public static void setLeftDrawable(Context context, TextView view, int res, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Whether the multi-line input has more text than it shows, so touches should scroll it
     * rather than the page.
     */
    public static boolean canVerticalScroll(EditText editText) {
        if (editText == null || editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference <= 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * True when the previous call was less than interval ms ago; every call counts as a click.
     */
    public static boolean isFastDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        long since = now - lastClickTime;
        lastClickTime = now;
        return since >= 0 && since < interval;
    }

    // ---------------------------------------------------------------- numbers and text

    /**
     * value formatted with the DecimalFormat pattern (half-up), e.g. ("#.##", "19.900") gives
     * "19.9" and ("0", "29.5") gives "30"; text that is not a number is returned unchanged.
     */
    public static String setFormat(String pattern, String value) {
        try {
            DecimalFormat format = new DecimalFormat(pattern);
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(new BigDecimal(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * a / b rounded half-up to scale decimals.
     */
    public static float div(String a, String b, int scale) {
        return new BigDecimal(a.trim()).divide(new BigDecimal(b.trim()), scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * a * b rounded half-up to scale decimals, as text.
     */
    public static String multiply(String a, String b, int scale) {
        return new BigDecimal(a.trim()).multiply(new BigDecimal(b.trim())).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * a - b rounded half-up to scale decimals, as text.
     */
    public static String cut(String a, String b, int scale) {
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Keeps what speech synthesis can read: letters (any script), digits, whitespace and the
     * marks , . % $ + - = that the normaliser leaves in place.
     */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^\\p{L}\\p{N}\\s,.%$+\\-=]", "");
    }

    // ---------------------------------------------------------------- data for the screens

    /**
     * Remembers template as the most recently used (first) entry of USED_TEMP_LIST, dropping an
     * older entry with the same id and keeping at most USED_TEMP_MAX.
     */
    public static void saveUsedTemp(ListPptTemplateItemBean template) {
        if (template == null) {
            return;
        }
        List<ListPptTemplateItemBean> used = GsonUtils.jsonToList((String) SPUtils.get("USED_TEMP_LIST", "[]"), ListPptTemplateItemBean.class);
        for (int i = used.size() - 1; i >= 0; i--) {
            if (Objects.equals(used.get(i).getId(), template.getId())) {
                used.remove(i);
            }
        }
        used.add(0, template);
        while (used.size() > USED_TEMP_MAX) {
            used.remove(used.size() - 1);
        }
        SPUtils.put("USED_TEMP_LIST", GsonUtils.beanToJson(used));
    }

    /**
     * Icon of each creation category by its title in sort.data; a title without an entry shows
     * the default icon.
     */
    public static Map<String, Integer> getSortMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("全文写作", R.mipmap.icon_qwxz);
        map.put("文本纠错", R.mipmap.icon_home_wbjc);
        map.put("学科出题", R.mipmap.icon_subject_topic);
        map.put("年终总结", R.mipmap.icon_year_end_summary);
        map.put("新媒体写作", R.mipmap.icon_writting);
        map.put("工作报告", R.mipmap.icon_baogao);
        map.put("视频脚本", R.mipmap.icon_video_script);
        map.put("影视解说", R.mipmap.icon_movie_explain);
        map.put("教案助手", R.mipmap.icon_teach_assistant);
        map.put("写小说", R.mipmap.icon_novel);
        map.put("作文范文", R.mipmap.icon_sample_essay);
        map.put("AI绘画", R.mipmap.icon_home_aihh);
        map.put("短视频去水印", R.mipmap.icon_remove_watermark);
        return map;
    }

    /**
     * The private assistants: a title, the greeting that opens the chat, and the tab they belong
     * to (1 学习助理, 2 事业助理, 3 文娱助理, 4 情感助理). A new list on every call, so callers may
     * remove entries.
     */
    public static List<TextBean> getPrivateAssistant() {
        String[][] assistants = {
                {"英语老师", "你好，我是你的英语老师。发给我单词、句子或作文，我来讲解用法、纠正语法并给出更地道的说法。", "1"},
                {"数学辅导", "你好，我是数学辅导老师。把题目发给我，我会一步一步讲清解题思路。", "1"},
                {"作文导师", "你好，我是作文导师。告诉我题目和要求，我帮你列提纲、改病句、润色语言。", "1"},
                {"法律顾问", "你好，我是法律顾问。描述你遇到的情况，我会说明相关的法律常识和可行的处理途径，仅供参考。", "2"},
                {"医疗顾问", "你好，我是医疗顾问。说说你的症状或疑问，我提供一般性的健康知识，具体请以医生诊断为准。", "2"},
                {"面试官", "你好，我是面试官。告诉我你应聘的岗位，我们来一场模拟面试，结束后我会给出改进建议。", "2"},
                {"职业规划师", "你好，我是职业规划师。聊聊你的专业、经历和想法，我帮你梳理方向并制定计划。", "2"},
                {"故事大王", "你好，我是故事大王。告诉我人物和场景，我给你讲一个有趣的故事。", "3"},
                {"旅行规划", "你好，我是旅行规划师。告诉我目的地、天数和预算，我来安排行程。", "3"},
                {"美食达人", "你好，我是美食达人。说说你手边的食材或想吃的菜，我来教你怎么做。", "3"},
                {"情感倾听", "你好，我在这里听你说。有什么心事都可以告诉我。", "4"},
                {"恋爱军师", "你好，我是恋爱军师。说说你们之间的情况，我帮你分析并出出主意。", "4"},
        };
        List<TextBean> list = new ArrayList<>();
        for (int i = 0; i < assistants.length; i++) {
            TextBean bean = new TextBean(assistants[i][0], assistants[i][1], i, R.mipmap.logo);
            bean.type = Integer.parseInt(assistants[i][2]);
            list.add(bean);
        }
        return list;
    }

    /**
     * Fills comments with the member reviews shown on the charge page.
     */
    public static void initCommentBeans(List<CommentBean> comments) {
        String[][] reviews = {
                {"小雨同学", "写周报和总结省了好多时间，生成的内容稍微改改就能用。"},
                {"阿杰", "PPT大纲一键生成，结构清晰，开会前救急特别好用。"},
                {"林老师", "教案助手和学科出题很实用，备课效率提高了不少。"},
                {"自媒体小王", "爆款标题和文案改写帮我找到了很多思路。"},
                {"晴天", "摘要生成很准确，长文章看个大概一下就明白了。"},
        };
        for (String[] review : reviews) {
            CommentBean bean = new CommentBean();
            bean.name = review[0];
            bean.comment = review[1];
            bean.head = R.mipmap.icon_head;
            comments.add(bean);
        }
    }
}
