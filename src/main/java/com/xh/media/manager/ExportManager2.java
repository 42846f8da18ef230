/*
 * Exports a generated audio work (an MP3, or for the video tools an MP4) to local folders, the
 * photo album, QQ, WeChat, other apps or a remote server. Callers use it in order: getInstance,
 * then bindData, then startExport, which sets exportType and fromPage, checks purchase or VIP
 * status, and hands off to exportByType. exportByType either copies an existing file through
 * copyAndExport or asks ensureMp3File to confirm that a usable MP3 exists. It then runs the
 * destination-specific share or save step and reports back through ExportListener. The shared
 * state is ttsData, inherited from CloudUploader, plus the context, fromPage and exportType
 * fields, which every later step reads.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.hwangjr.rxbus.RxBus;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.baseutils.utils.TimeFormatter;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.xzsq.manager.bean.TTSData;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.MediaUtils;
import com.xh.xzsq.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;
import callback.ItemsClickListener;

public class ExportManager2 extends CloudUploader {
    /**
     * Single shared instance; getInstance replaces its context on every call, so it always holds
     * the most recently passed one.
     */
    private static ExportManager2 instance;
    private static final String TAG = "ExportManager2";
    /**
     * Both quota fields are set together by bindData; startExport zeroes freeQuotaLeft for VIP
     * data.
     */
    public int freeQuotaLeft;
    public int freeQuotaTotal;
    /**
     * Holds the progress dialog that exportVideo creates when the MP4 does not exist yet.
     */
    AlertDialog processingDialog;
    /**
     * Page tag set by startExport; the code branches on "tools", "tools_video" and "tts2". It must
     * be non-null before any method that calls fromPage.equals runs.
     */
    String fromPage;
    /**
     * Destination chosen in startExport and read by exportByType, runExportByType and
     * fetchExportStatus.
     */
    private ExportType exportType;

    /**
     * Message handler that only reacts to what == 1000, whose obj must be the MP3 file name, and
     * then opens the file-location dialog.
     */
    Handler messageHandler = new
            Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000){
                String mp3worksName = (String)msg.obj;
                showSaveLocationDialog(mp3worksName);
            }

            // Returning false leaves the message unconsumed, so Handler's own handleMessage still
            // runs after this callback.
            return false;
        }
    });

    /**
     * Result callback for an export run.
     */
    public interface ExportListener {
        void onResult(boolean success);
        /**
         * Called only on the VIP path of startExport, after ttsData.mp3Purchased has been set to
         * true, so the caller can persist the updated data.
         */
        void onDataReady(TTSData successData);
    }

    /**
     * Receives the server's verdict from fetchExportStatus; it is called on a background thread.
     */
    public interface ExportStatusListener {
        void onStatusResult(boolean success);
    }

    /**
     * The context must be an Activity, because the dialog methods cast it to Activity before
     * showing.
     */
    public ExportManager2(Context context) {

        this.context = context;
    }

    /**
     * Thin wrapper, so every "make sure the MP3 exists" step in exportByType goes through
     * ensureMp3File.
     */
    private void prepareMp3(Callback result) {
        ensureMp3File(result);
    }

    /**
     * Rescans the work in both the works folder and the tools export folder so other apps can see
     * it, then tells the user where the file is.
     */
    private void showSaveLocationDialog(String mp3worksName) {

        // Both paths are rescanned whatever fromPage is, because the file may have been written to
        // either folder.
        MediaUtils.updateMedia(context, String.format("/%s/%s",CommonConfig.getWorksPath(),mp3worksName));
        MediaUtils.updateMedia(context, String.format("/%s/%s",CommonConfig.getExportToolsPath(),mp3worksName));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle( "文件位置");

        // The shown location text follows fromPage: "tools" points at the tools folder and every
        // other page at the works folder.
        if (fromPage.equals("tools")){
            builder.setMessage(String.format("存储卡/PeiyinTools/AI写作/%s",mp3worksName));

        }else {
            builder.setMessage(String.format("存储卡/0_培音/aixzsq/%s",mp3worksName));
        }
        // The positive button opens the export tutorial page in whatever app handles ACTION_VIEW
        // for that address.
        builder.setPositiveButton("查看导出教程", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.voicehelp.example/app/android/help/zh_hans/export_help.html?app=voiceapp");
                intent.setData(content_url);
                context.startActivity(intent);

            }
        });

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        // The dialog is shown only while the Activity is neither finishing nor destroyed, because
        // showing it over a dead window would throw.
        if (this.context != null && ((Activity)this.context).isFinishing() == false && ((Activity)this.context).isDestroyed() == false) {
            builder.show();
        }


    }

    /**
     * Synchronized so two callers cannot both see null and create two instances.
     */
    public static synchronized ExportManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new ExportManager2(context);
        } else {
            // A later caller's context replaces the earlier one, so dialogs always attach to the
            // most recent Activity.
            instance.context = context;
        }

        return instance;
    }



    /**
     * Sends the file straight to a fixed QQ activity instead of offering a chooser.
     */
    private void shareToQQ(String workPath) {

        try{

        File file = new File(workPath);
        Intent intent = new Intent(Intent.ACTION_SEND);

        // The content URI is built through FileProvider with the authority
        // "<package>.fileprovider", so that authority must be declared in the manifest.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.setType("audio/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.setPackage("com.tencent.mobileqq");
        // An explicit component means the intent only resolves if that exact activity exists; any
        // failure, including a missing app, is caught below and a toast is shown.
        intent.setComponent(new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"));

        context.startActivity(intent);
        }catch(Exception e){
            ToastUtils.showToast(context,"分享到QQ失败，请确认已安装QQ");
        }

    }

    /**
     * Makes sure the MP3 exists first, then offers the system chooser with the work attached; an
     * error from ensureMp3File is ignored, so the user sees nothing in that case.
     */
    private void shareMp3Chooser() {
        ensureMp3File(new Callback() {
            @Override
            public void onSuccess() {

                File file = new File(ttsData.getMp3worksPath());
                Intent intent = new Intent(Intent.ACTION_SEND);
                // A plain file URI is used here, unlike the FileProvider URI in shareToQQ.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("audio/mpeg");

                context.startActivity(Intent.createChooser(intent,context.getString(R.string.ExportMp3File)));

            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * @param taskType type = album | video
     */
    private void exportVideo(ExportListener listener, String mp3worksName , String taskType) {

        // Works out the MP4 and matching audio path from fromPage, then either saves the existing
        // MP4 (to the album or as a file) or starts waiting for it with a progress dialog.
        // mp3worksName must have a 4-character extension: the last four characters are cut off and
        // ".mp4" is added, so "story.mp3" becomes "story.mp4". A name shorter than four characters
        // makes substring throw.
        String finalTmpPath = "";
        String audioFilePath = "";
        //不同的页面，写入不同的文件目录下
        if (fromPage.equals("tools")) {
            // Both "tools" branches write under the tools export folder; only "tools_video" also
            // copies a file into place before the existence check below.
            finalTmpPath = CommonConfig.getExportToolsPath() + mp3worksName.substring(0,mp3worksName.length()-4).trim() + ".mp4";
            audioFilePath = CommonConfig.getExportToolsPath() + mp3worksName;

        } else if (fromPage.equals("tools_video")) {//从视频工具中导出


            finalTmpPath = CommonConfig.getExportToolsPath() + mp3worksName.substring(0,mp3worksName.length()-4).trim() + ".mp4";
            audioFilePath = CommonConfig.getExportToolsPath() + mp3worksName;
            try {
                // For the video tool, mixPcmFileName is copied into the tools folder and into the
                // export MP3 folder under the .mp4 name, so the check at videoFile.exists sees it.
                // A failed copy is only printed.
                FileUtil.copyFile(new File(ttsData.mixPcmFileName),new File(finalTmpPath));
                FileUtil.copyFile(new File(ttsData.mixPcmFileName),new File(CommonConfig.getExportMp3Path() + mp3worksName.substring(0,mp3worksName.length()-4).trim() + ".mp4"));
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            finalTmpPath = CommonConfig.getExportMp3Path() + mp3worksName.substring(0,mp3worksName.length()-4).trim() + ".mp4";
            audioFilePath = CommonConfig.getExportMp3Path() + mp3worksName;
        }

        File audioFile = new File(audioFilePath);

        File videoFile = new File(finalTmpPath);
        // The MP4's existence decides between finishing now and showing the wait dialog.
        if ( videoFile.exists()){

            if (taskType.equals("album")){
                // The duration is stored with the MediaStore row so the gallery can show it.
                long duration = AnchorPlayer.getDuration(finalTmpPath);

                ContentResolver localContentResolver = context.getContentResolver();
                // A new MediaStore video row is stamped with the current time, inserted, filled, and
                // followed by a scan broadcast so the album picks up the file.
                ContentValues localContentValues = Utils.getVideoContentValues(context, videoFile, System.currentTimeMillis(),duration);
                Uri localUri = localContentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, localContentValues);
                // From Android 10 the row names no file, so the MP4's bytes are written through it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    try (InputStream in = new FileInputStream(videoFile); OutputStream out = localContentResolver.openOutputStream(localUri)) {
                        FileUtil.copy(in, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri));

                ToastUtils.showToast(context,"MP4文件已添加到相册");
                // The video tool is told through the "refresh" bus which MP4 was exported; the
                // path is carried in the trade-number field of the event.
                if (fromPage.equals("tools_video")){
                    BusEvent busEvent = new BusEvent("export2");
                    busEvent.setTradeNo(finalTmpPath);
                    RxBus.get().post("refresh", busEvent);
                }
                if (listener != null) {
                    listener.onResult(true);
                }

            }else{
                // For the "video" task type, the user is only shown where the MP4 was saved.
                showVideoSavedDialog(mp3worksName);
                if (listener != null) {
                    listener.onResult(true);
                }
            }

        }else{
            // A missing MP4 from the video tool means the copy above failed, so only an error
            // toast is shown.
            if (fromPage.equals("tools_video")) {
                ToastUtils.showToast(context,"导出失败，请重试！！！");

            }else {
                // The wait estimate is 20% of the audio length, which is treated as milliseconds:
                // 60500 ms gives 60 s times 0.2, which is 12 seconds.
                int waitSeconds = (int) (AnchorPlayer.getDuration(audioFilePath) / 1000L * 0.2);

                processingDialog = DialogHelper.createProgressDialog(context,"视频处理中，预计需要" + TimeFormatter.formatTime(waitSeconds) + "，请稍候");
            }

        }



    }

    /**
     * Offers the system chooser for any app that accepts audio, attaching the file by plain file
     * URI.
     */
    private void shareToOtherApps(String path){

        //由文件得到uri
        Uri uri = Uri.fromFile(new File(path));

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("audio/*");  //音频分享
        //把音频插入到Intent中
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent intent4 =  Intent.createChooser(intent,"分享到:");//显示可用的分享方式
        context.startActivity(intent4);

    }



    private void exportToUserStorage() {


    }



    /**
     * Runs the destination step for the current exportType once the file is already in place; it
     * is used by copyAndExport. Paths are built from the works folder plus mp3worksName.
     */
    private void runExportByType(){

        if (exportType == ExportType.ExportCardType) {
            showSaveLocationDialog(ttsData.mp3worksName);

        } else if (exportType == ExportType.ExportToQQ) {
            // QQ is sent the copy in the works folder, not the tools copy.
            shareToQQ(CommonConfig.getWorksPath() + ttsData.mp3worksName);
        } else if (exportType == ExportType.ExportToWX) {
            // The title is the file name with lrcFileName and one more character cut from the end.
            // With "song.mp3" and lrcFileName "mp3": 8 − (3 + 1) = 4, which gives "song".
            String title = ttsData.mp3worksName.substring(0,ttsData.mp3worksName.length() - (ttsData.lrcFileName.length() + 1));
            shareToWeChat(CommonConfig.getWorksPath() + ttsData.mp3worksName,title);
        } else if (exportType == ExportType.ExportToUStorage) {
            exportToUserStorage();
        } else if (exportType == ExportType.ExportToOther) {
            shareToOtherApps(CommonConfig.getWorksPath() + ttsData.mp3worksName);
        } else if (exportType == ExportType.ExportVideoType) {
            // The video variants pass a null listener, because copyAndExport reports the result
            // itself right after this returns.
            exportVideo(null,ttsData.mp3worksName,"video");
        } else if (exportType == ExportType.ExportVideoAlbumType) {
            exportVideo(null,ttsData.mp3worksName,"album");
        }

    }

    /**
     * Used for format-conversion items, marked by rawPcmFileName equal to "格式转化", whose file only
     * needs copying. The listener must be non-null, and it receives false when a copy throws.
     */
    private void copyAndExport(ExportListener listener) {
        //复制MP3文件到 文本转语音导出/ 目录
        String mp3FilePath = CommonConfig.getExportToolsPath() + ttsData.mp3worksName;
        File tmp = new File(mp3FilePath);
        // When the tools copy already exists, no copying is needed.
        if (tmp.exists()) {
            //直接导出
            //导出文件
            runExportByType();
            listener.onResult(true);

        } else {
            // The works-folder copy is created from mixPcmFileName only if it is missing, and is
            // then copied on to the tools folder before exporting.
            String exportMp3FilePath = CommonConfig.getWorksPath() + ttsData.mp3worksName;
            try {
                File exportFile = new File(exportMp3FilePath);
                if (!exportFile.exists()) {
                    FileUtil.copyFile(new File(ttsData.mixPcmFileName), exportFile);
                }

                FileUtil.copyFile(exportFile, tmp);
                runExportByType();
                listener.onResult(true);

            } catch (IOException e) {
                e.printStackTrace();
                listener.onResult(false);
            }
        }
    }

    /**
     * Shows the saved MP4 location, always under the works-folder path, with the file's
     * 4-character extension replaced by ".mp4".
     */
    private void showVideoSavedDialog(String fileName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        // fileName must be at least four characters long, or substring throws.
        builder.setTitle( "文件位置").setMessage(String.format("存储卡/0_培音/aixzsq/%s",
                fileName.substring(0,fileName.length() - 4) + ".mp4"));

        builder.setPositiveButton("查看导出教程", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.voicehelp.example/app/android/help/zh_hans/export_help.html?app=texttospeech");
                intent.setData(content_url);
                context.startActivity(intent);
            }
        });

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismissing the dialog from the video tool posts the exported MP4 path on the
                // "refresh" bus, as exportVideo does on its album path.
                if (fromPage.equals("tools_video")){
                    BusEvent busEvent = new BusEvent("export2");
                    busEvent.setTradeNo(CommonConfig.getExportToolsPath() + fileName.substring
                            (0,fileName.length() - 4).trim() + ".mp4");
                    RxBus.get().post("refresh", busEvent);
                }
            }
        });
        // Shown only while the Activity is alive, as in showSaveLocationDialog.
        if (this.context != null && ((Activity)this.context).isFinishing() == false && ((Activity)this.context).isDestroyed() == false) {
            builder.show();
        }
    }

    /**
     * Checks that the MP3 at works path plus fileName is large enough, copies exportWorksPath into
     * the export MP3 folder, records fileName on ttsData, saves it, reports success and broadcasts
     * the updated data.
     */
    private void saveMp3Result(Callback callBack, String fileName, String exportWorksPath) {

        // The size is read from the works folder using the fileName argument, while the retry
        // below deletes getMp3worksPath.
        long mp3FileSize = FileUtil.getFileSize(context,CommonConfig.getWorksPath() + fileName);


        // The reference size comes from the mixed PCM file when one is set, otherwise from the raw
        // one. An MP3 under one fifteenth of it counts as a failed export: with 15,000,000 PCM
        // bytes, anything below 1,000,000 bytes is deleted and regenerated through ensureMp3File,
        // and this method returns without saving.
        long pcmFileSize = 0;
        if (ttsData.mixPcmFileName != null) {
            pcmFileSize = FileUtil.getFileSize(context,ttsData.mixPcmFileName);
        } else {
            pcmFileSize = FileUtil.getFileSize(context,ttsData.rawPcmFileName);
        }

        //mp3文件小于pcm文件的1/15  == 假导出
        if (pcmFileSize / 15 > mp3FileSize) {
            FileUtil.delFile(ttsData.getMp3worksPath());
            ensureMp3File(callBack);
            return;
        }


        // A failed copy to the export folder is only printed, and the save and success callback
        // still follow.
        String mp3FilePath = CommonConfig.getExportMp3Path() + fileName;

        try {
            FileUtil.copyFile(new File(exportWorksPath),new File(mp3FilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The name is stored before saveData so the persisted record points at the new file.
        ttsData.mp3worksName = fileName;
        ContentManager.getInstance(context).saveData(ttsData);
        callBack.onSuccess();

        // Other screens listening on "refresh" receive the updated ttsData in a "data" event.
        BusEvent busEvent = new BusEvent("data");
        busEvent.setTtsData(ttsData);
        RxBus.get().post("refresh", busEvent);

    }



    /**
     * On Android 11 (API 30, R) and later, sends the file by explicit intent to WeChat's share
     * screen through a FileProvider URI. Below that, it sends a file message through the WeChat
     * OpenSDK.
     */
    private void shareToWeChat(String mp3filePath,String title) {
        // The branch depends only on the platform version, not on whether WeChat is installed; on
        // the explicit-intent path a missing target makes startActivity throw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){

            File file = new File(mp3filePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("audio/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            intent.setPackage("com.tencent.mm");
            intent.setComponent(new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareImgUI"));

            context.startActivity(intent);
        }else {

            // The SDK path creates the API object and registers the app on every call.
            IWXAPI mWxApi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",true);
            mWxApi.registerApp("YOUR_WX_APP_ID"); //将应用的appId注册到微信

            // The SDK receives a raw file path, not a content URI.
            WXFileObject fileData = new WXFileObject();
            fileData.setFilePath(mp3filePath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.description = title;
            msg.mediaObject = fileData;
            msg.mediaTagName = title;

            msg.title = title;
            // The title is given an ".mp3" ending when it ends in "mp3" without the dot: "talkmp3"
            // becomes "talk.mp3".
            if (!title.endsWith(".mp3") && msg.title.endsWith("mp3")) {
                msg.title = title.substring(0, title.length() - 3) + ".mp3";
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp makes each request's transaction string unique; the scene sends to a
            // chat session.
            req.transaction = "file" + System.currentTimeMillis();
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;


            // When the SDK refuses the request, the dialog tells the user the file is too large
            // and offers the tutorial page.
            if(!mWxApi.sendReq(req)){
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
                builder.setTitle("微信导出失败");
                builder.setMessage("导出文件过大，需要直接从微信应用里面导出，是否查看导出教程?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("http://www.voicehelp.example/app/android/help/zh_hans/export_help.html?app=aixzsq");
                        intent.setData(content_url);
                        context.startActivity(intent);
                    }
                });

                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

                builder.show();
            }

        }

    }

    /**
     * Runs the "card", "album" or "video" choice. Only "card", "album" and "video" are handled;
     * any other value leaves the listener uncalled.
     */
    private void exportByChoice(ExportListener listener,String choice) {
        // The video tool skips ensureMp3File, because exportVideo copies its MP4 into place
        // itself.
        if ("tools_video".equals(fromPage)){
            if (choice.equals("album")) { //需要将MP4文件导出到相册
                exportVideo(listener,ttsData.mp3worksName, "album");
            }else if (choice.equals("video")){//直接导出MP4文件
                exportVideo(listener,ttsData.mp3worksName, "video");
            }
        }else {

            // Other pages first make sure a valid MP3 exists, then run the choice; failure reports
            // onResult(false).
            ensureMp3File(new Callback() {
                @Override
                public void onSuccess() {
                    // "card" reports success as soon as the location dialog is requested; the
                    // video choices report through exportVideo.
                    if (choice.equals("card")){
                        showSaveLocationDialog(ttsData.mp3worksName);
                        listener.onResult(true);
                    }else if (choice.equals("album")) { //需要将MP4文件导出到相册
                        exportVideo(listener,ttsData.mp3worksName, "album");
                    }else if (choice.equals("video")){//直接导出MP4文件
                        exportVideo(listener,ttsData.mp3worksName, "video");
                    }
                }

                @Override
                public void onError(String error) {
                    listener.onResult(false);
                }
            });
        }
    }


    /**
     * Dispatches on exportType. Every case sends format-conversion items to copyAndExport; other
     * items first prepare the MP3 (or upload it) and then share.
     */
    private void exportByType(ExportListener listener){

        // The tools export folder is created up front because copyAndExport and exportVideo write
        // into it without creating it.
        File toolsFileFolder = new File(CommonConfig.getExportToolsPath());
        if (!toolsFileFolder.exists()) {
            toolsFileFolder.mkdirs();
        }

        // exportType must be set, because a switch on a null enum throws NullPointerException.
        switch (exportType) {
            case ExportCardType: { //导出到存储卡
                // rawPcmFileName must be non-null here; equals is called on it in every case.
                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);
                }else{
                    exportByChoice(listener,"card");
                }
                break;
            }
            case ExportVideoAlbumType:{ //需要将MP4文件导出到相册
                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);
                }else{
                    exportByChoice(listener,"album");
                }
                break;
            }
            case ExportVideoType: { //直接导出MP4文件
                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);
                }else{
                    exportByChoice(listener,"video");
                }
                break;
            }


            // QQ, WeChat and "other" all follow the same pattern: prepare the MP3, share the
            // works-path file, then report true.
            case ExportToQQ: {

                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);

                }else{
                    //确保MP3文件已经生成
                    prepareMp3( new Callback() {
                        @Override
                        public void onSuccess() {
                            shareToQQ(ttsData.getMp3worksPath());
                            listener.onResult(true);

                        }

                        @Override
                        public void onError(String error) {
                            listener.onResult(false);
                        }
                    });
                }
                break;
            }
            case ExportToWX: {
                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);

                }else{

                    prepareMp3( new Callback() {
                        @Override
                        public void onSuccess() {
                            shareToWeChat(ttsData.getMp3worksPath(),ttsData.mp3worksName);
                            listener.onResult(true);

                        }

                        @Override
                        public void onError(String error) {
                            listener.onResult(false);
                        }
                    });

                }
                break;

            }
            // The server export needs a public URL, so it goes through ensureOssUploaded instead
            // of prepareMp3.
            case ExportToUStorage: { //导出到我的服务器

                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);

                }else{
                    ensureOssUploaded( new Callback() {
                        @Override
                        public void onSuccess() {
                            // When fromPage is "tts2", exportToUserStorage is skipped and success
                            // is still reported.
                            if (!fromPage.equals("tts2")) {
                                exportToUserStorage();
                            }
                            listener.onResult(true);
                        }

                        @Override
                        public void onError(String error) {
                            listener.onResult(false);
                        }
                    });
                }
                break;
            }
            case ExportToOther: { //导出到其他
                if (ttsData.rawPcmFileName.equals("格式转化")){
                    //导出MP3文件
                    copyAndExport(listener);
                }else{
                    prepareMp3(new Callback() {
                        @Override
                        public void onSuccess() {
                            shareToOtherApps(ttsData.getMp3worksPath());
                            listener.onResult(true);

                        }

                        @Override
                        public void onError(String error) {
                            listener.onResult(false);
                        }
                    });
                }
                break;

            }
        }

    }



    //ensureOssUploaded将文件上传到 公共服务器
    private void ensureOssUploaded(Callback callback) {
        // A non-empty ossMp3Url means the file was already uploaded, so success is reported
        // immediately without touching the MP3.
        String ossMp3Url = ttsData.ossMp3Url;
        if (null != ossMp3Url && ossMp3Url.length() != 0) {
            callback.onSuccess();

        } else {
            ensureMp3File(new Callback() {
                @Override
                public void onSuccess() {
                    //上传MP3文件到公共服务器
                    shareMp3(ttsData,"audio",ttsData.getMp3worksPath(),true,callback,context);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
        }
    }

    //确保MP3文件已经生成
    private void ensureMp3File(Callback callBack) {
        //判断mp3worksPath作品是否存在
        if (ttsData.mp3worksName == null || ttsData.mp3worksName.isEmpty() || !FileUtil.isExist(ttsData.getMp3worksPath())) {

            //生成MP3文件
            if (fromPage.equals("tools")) {
                //复制文件到MP3生成目录，为下一步生成文件MP3做准备
                String tmpPath = CommonConfig.getExportToolsPath() + ttsData.mp3worksName;
                // Regeneration path: on the tools page, the works folder is created and the
                // current works file is copied into the tools folder if no copy exists there yet.
                // A failed copy is only printed.
                String workPath = CommonConfig.getWorksPath();
                File workFolder = new File(workPath);
                if (!workFolder.exists()) {
                    workFolder.mkdirs();
                }
                // tmpPath is built from mp3worksName, so when that name is null the file is
                // literally named "null".
                File tmp = new File(tmpPath);
                if (!tmp.exists()) {
                    try {
                        FileUtil.copyFile(new File(ttsData.getMp3worksPath()), tmp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }


                //原始文件已是MP3，直接复制
                if (ttsData.rawPcmFileName.endsWith("mp3") ) {

                    // For raw sources ending in "mp3", the source is copied both to the tools
                    // export path and to getMp3worksPath, and success follows only if both copies
                    // succeed.
                    String expoertMP3Path = "";
                    if (ttsData.rawPcmFileName.equals("格式转化")){
                        expoertMP3Path = CommonConfig.getExportToolsPath() + ttsData.title + "." + ttsData.lrcFileName;
                    }else{
                        expoertMP3Path = CommonConfig.getExportToolsPath() + ttsData.mp3worksName;
                    }

                    try {

                        // The copy to getMp3worksPath is what makes the existence check pass on
                        // the next call.
                        FileUtil.copyFile(new File(ttsData.rawPcmFileName), new File(expoertMP3Path));
                        FileUtil.copyFile(new File(ttsData.rawPcmFileName), new File(ttsData.getMp3worksPath()));

                        callBack.onSuccess();
                    } catch (IOException e) {
                        // On failure the caller receives the error code "-1" and the user also
                        // sees a retry dialog.
                        callBack.onError("-1");

                        DialogHelper.showMessageDialog(context,null,"导出失败，请重试!");

                        e.printStackTrace();
                    }

                } else {
                    callBack.onError("-1");
                }

            } else {
                //删除原来的文件
                File file = new File(getTempMp3Path());
                // On other pages, the temporary MP3 from getTempMp3Path is removed.
                if (file.exists()) {
                    file.delete();
                }
                callBack.onError("-1");
            }


        } else {

            //判断mp3work文件大小 是否符合要求
            long mp3FileSize = FileUtil.getFileSize(context,ttsData.getMp3worksPath());

            // The file exists, so it is validated with the same one-fifteenth size rule as
            // saveMp3Result.
            long pcmFileSize = 0;
            if (ttsData.mixPcmFileName != null) {
                pcmFileSize = FileUtil.getFileSize(context, ttsData.mixPcmFileName);
            } else {
                pcmFileSize = FileUtil.getFileSize(context,ttsData.rawPcmFileName);
            }
            // The export copy at getExportWorksPath must also exist; if it is missing, the work is
            // rebuilt even when the size check passes.
            boolean isFileExists = FileUtil.isExist(ttsData.getExportWorksPath());
            //mp3文件小于pcm文件的1/15  == 假导出
            if (pcmFileSize / 15 > mp3FileSize || !isFileExists) {
                // Deleting the MP3 before recursing makes the next call take the regeneration
                // branch, because the existence check now fails.
                FileUtil.delFile(ttsData.getMp3worksPath());
                ensureMp3File(callBack);
            } else {
                // A large enough MP3 with its export copy in place counts as ready.
                callBack.onSuccess();
            }

        }
    }

    /**
     * Grants the URI permission to every package whose activity resolves the intent as a
     * default-category match, so whichever one the user picks can read the URI.
     */
    public static void grantUriPermissionToApps(Activity ctx,Intent intent,Uri uri,int modeFlags) {

        PackageManager packageManager = ctx.getPackageManager();
        // MATCH_DEFAULT_ONLY limits the list to activities that accept CATEGORY_DEFAULT, matching
        // how startActivity resolves an implicit intent.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo resolveInfo:resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            ctx.grantUriPermission(packageName,  uri, modeFlags);
        }
    }


    /**
     * Asks the server, on a new thread, whether the export of the given mp3 succeeded. The
     * listener is called on that worker thread, so UI work in it must be posted to the main
     * thread.
     */
    public void fetchExportStatus(String mp3, ExportStatusListener statusListener) {


        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection connection = null;
                try {

                    // The URL is filled in only for ExportToUStorage. Any other type leaves it
                    // empty, new URL throws, and the catch block reports false.
                    String url = "";
                    // Format-conversion items send mixPcmFileName as the third format argument;
                    // others send the uploaded ossMp3Url.
                    if (exportType == ExportType.ExportToUStorage) {
                        if (ttsData.rawPcmFileName.equals("格式转化")){
                            url = String.format(context.getString(R.string.export_us_result), mp3, UserManager.getInstance().userName, ttsData.mixPcmFileName);
                        }else{
                            url = String.format(context.getString(R.string.export_us_result), mp3, UserManager.getInstance().userName, ttsData.ossMp3Url);
                        }

                    }
                    URL realUrl = new URL(com.xh.xzsq.network.rxhttp.RxHttpConfig.toServerUrl(url));
                    // 打开和URL之间的连接
                    connection = (HttpURLConnection) realUrl.openConnection();
                    connection.setRequestMethod("GET");
                    // Only the connect timeout is set, so a slow read has no timeout of its own
                    // here.
                    connection.setConnectTimeout(10000);
                    int responseCode = connection.getResponseCode();
                    // A non-200 response reports false.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        //对获取到的输入流进行读取
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder response = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            response.append(line);
                        }
                        reader.close();
                        String res = response.toString();
                        JSONObject jo = new JSONObject(res);

                        // The JSON "code" field must equal 1 for success; a missing field throws
                        // and becomes false through the catch block.
                        if (1 == jo.getInt("code")) {
                            statusListener.onStatusResult(true);

                        } else {
                            statusListener.onStatusResult(false);

                        }
                    } else {
                        statusListener.onStatusResult(false);
                    }

                } catch (Exception e) {
                    // Any failure, whether in the URL, the network or the JSON, reports false.
                    e.printStackTrace();
                    statusListener.onStatusResult(false);

                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }




    /**
     * Must be called before startExport, because every export path reads ttsData. Returns this, so
     * startExport can be chained.
     */
    public ExportManager2 bindData(TTSData data) {
        ttsData = data;

        // Only type 3 data gets a quota, equal to the configured record price; everything else
        // gets 0.
        if (ttsData.type == 3) {
            freeQuotaTotal = freeQuotaLeft = ConfigManager.getInstance(context).getRecordPrice();
        } else {
            freeQuotaTotal = freeQuotaLeft = 0;
        }

        return this;
    }

    /**
     * Setting exportType and fromPage first is required, because every branch below and every
     * later callback reads them.
     */
    public void startExport(String fromPage,ExportType type, ExportListener listener) {
        exportType = type;
        this.fromPage = fromPage;

        // Already-purchased work skips all checks.
        if (ttsData.mp3Purchased) {//已购买导出功能

            exportByType(listener);

        } else if (ttsData.isVip) { //是VIP用户
            // VIP data is marked as purchased and its free quota is cleared before exporting, so a
            // repeat call takes the purchased branch.
            freeQuotaLeft = 0;
            ttsData.mp3Purchased = true;

            exportByType(listener);
            // onDataReady runs after exportByType returns, so asynchronous export steps may still
            // be running.
            listener.onDataReady(ttsData);

        } else {

            // Otherwise a two-button tip is shown; which branch runs depends on the global user's
            // VIP flag, not on the flag in ttsData.
            if (UserManager.getInstance().isVip()){ //Vip用户
                Utils.showTip(context,"开通VIP,即可使用此功能!","取消","去开通", new ItemsClickListener(){
                    @Override
                    public void onItemsClick(int pos) {
                        // Button 0 cancels and reports failure; button 1 opens ChargeActivity on
                        // tab 0 and posts an "export2" refresh. The listener is not called from
                        // button 1.
                        if (pos == 0) {
                            listener.onResult(false);

                        }
                        if (pos == 1){
                            Intent intent6 = new Intent();
                            intent6.setClass(context, ChargeActivity.class);
                            intent6.putExtra("index",0);
                            context.startActivity(intent6);
                            RxBus.get().post("refresh", new BusEvent("export2"));
                        }
                    }
                });


            }else {//还没登录用户

                Utils.showTip(context,"您还没有登录，请先去登录!","取消","去开通", new ItemsClickListener(){
                    @Override
                    public void onItemsClick(int pos) {
                        if (pos == 0) {
                            listener.onResult(false);
                        }
                        // In this branch, button 1 opens ChargeActivity only if the user's VIP
                        // flag is set when it is tapped; otherwise the tap does nothing.
                        if (pos == 1 && UserManager.getInstance().isVip()) {

                            Intent intent6 = new Intent(context, ChargeActivity.class);
                            intent6.putExtra("index",0);
                            context.startActivity(intent6);
                        }
                    }
                });

            }

        }


    }



}
