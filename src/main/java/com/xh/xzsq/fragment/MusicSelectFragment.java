/*
 * Lists background-music entries and, depending on the mode given at creation, either only browses
 * them or turns a clicked entry into the app's background music. A click passes a
 * storage-permission check and a double-click guard. It then either starts a DownloadManager task
 * or calls onItemSelected, which converts the downloaded file to MP3 with FFmpegHelper when
 * needed. It then posts a what=1000 message to the handler one second later. The handler either
 * opens a MusicCutDialog (mode 1) or writes the paths to CommonSetting directly, and both routes
 * post a "refresh" RxBus event. The static currentItem, the selected flags in musicItems and the
 * lazily built loading dialog are shared across these callbacks.
 */
package com.xh.xzsq.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.OnlineMusicAdapter2;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.xzsq.dialog.MusicCutDialog;
import com.xh.xzsq.export.DownloadTask;
import com.xh.xzsq.ffmpeg.FFmpegHelper;
import com.xh.media.manager.DownloadManager;
import com.xh.xzsq.network.bean.BgMusicItem;
import com.xh.xzsq.network.bean.BgMusicItems;
import com.xh.xzsq.play.MusicPlayer2;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.BgMusicItemHelp;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.CommonSetting;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.util.ArrayList;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import callback.ApiCallback;
import callback.MusicCutListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MusicSelectFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, DownloadManager.DownloadListener, OnlineMusicAdapter2.OnMusicItemListener {
    /**
     * Static, so it is shared by every instance of this fragment. Only onItemSelected with
     * download false sets it, and onTaskRemoved and onTaskProgress use it to match download tasks.
     */
    private static BgMusicItem currentItem=null;
    LoadingDialog loadingDialog3;
    BgMusicItems musicItems;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1000:
                    // The message arrives a second after it is posted, so the fragment may no
                    // longer be attached or have a view; in that case nothing is applied and the
                    // dialog is left as is.
                    if (getActivity() == null || getView() == null) {
                        return;
                    }
                    if (loadingDialog3 != null) {
                        loadingDialog3.hideDialog();
                    }
                    DownloadTask task = (DownloadTask) msg.obj;
                    if (mode == 1) {
                        // Stops any preview from the list before the cut dialog takes over audio.
                        adapter.stopIfPlaying();
                        bgMusicDialog = new MusicCutDialog(getActivity());
                        bgMusicDialog.setTask(task);
                        bgMusicDialog.setCallbackListener(new MusicCutListener() {
                            @Override
                            public void onCutFinished(boolean isCut) {

                                    // The isCut flag is ignored: background music is switched on
                                    // whether or not the track was cut.
                                    CommonSetting.instance().setIsBackgroundMusic(true);


                                RxBus.get().post("refresh", new BusEvent("music"));
                            }
                        });
                        bgMusicDialog.show();
                    } else {

                            // The name slot receives localPath, which holds the item name, and the
                            // path is packed as "localPath;filePath;extension". For an item named
                            // Rain this gives "Rain;<music dir>Rain;<item url>", because extension
                            // carries the url.
                            CommonSetting.instance().setBackgroundMusicName(task.localPath);
                            CommonSetting.instance().setBackgroundMusicPath(task.localPath + ";" + task.filePath + ";" + task.extension);


                        // Path2 receives only the extension field, which holds the item url copied
                        // in onItemClick or onItemSelected.
                        CommonSetting.instance().setBackgroundMusicPath2(task.extension);
                        CommonSetting.instance().setIsBackgroundMusic(true);
                        RxBus.get().post("refresh", new BusEvent("music"));
                    }
                    break;
                case 2000:
                    if (loadingDialog3 != null) {
                        loadingDialog3.hideDialog();
                    }
                    break;
            }

        }
    };
    ListView listView;
    View rootView;

    /**
     * 0：仅浏览 1：解码后打开剪切对话框
     */
    int mode;
    TextView noMusicText;
    OnlineMusicAdapter2 adapter;

    /**
     * loadItems reapplies this index to the list, so the highlight comes back when the adapter is
     * rebuilt; -1 means nothing is selected.
     */
    private int selectedPosition = -1; // 记录当前选中项的位置

    MusicCutDialog bgMusicDialog;
    private View useButton;

    public MusicSelectFragment() {
    }

    /**
     * 创建音乐选择 Fragment
     *
     * @param musicItems 要显示的音乐列表
     * @param mode       使用模式：
     *                   0 - 仅浏览，点击列表项不做处理
     *                   1 - 解码完成后打开剪切对话框
     *                   其他 - 解码完成后直接设为背景音乐
     * @return MusicSelectFragment 实例
     */
    public static MusicSelectFragment newInstance(BgMusicItems musicItems, int mode) {
        // The list and mode are assigned straight to fields, not through an arguments Bundle.
        MusicSelectFragment anchorFragment = new MusicSelectFragment();
        anchorFragment.musicItems = musicItems;
        anchorFragment.mode = mode;
        return anchorFragment;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are applied to the root view.
        rootView = inflater.inflate(R.layout.fragment_online_tab, null);
        listView = rootView.findViewById(R.id.anchors_list);
        noMusicText = rootView.findViewById(R.id.m_no_music_tv);
        useButton = rootView.findViewById(R.id.tv_use);
        noMusicText.setOnClickListener(this);
        useButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        RxBus.get().register(this);//注册
        return rootView;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);//解除接收器
        super.onDestroyView();

        // 关闭对话框
        if (bgMusicDialog != null) {
            bgMusicDialog.dismiss();
        }

        // 移除Handler回调
        if (handler != null) {
            // Dropping pending messages keeps a delayed what=1000 from writing settings or opening
            // a dialog after the view is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (loadingDialog3 != null) {
            loadingDialog3.hideDialog();
        }

        // 停止音频播放并释放资源
        if (adapter != null) {
            // The adapter's player is released before the adapter reference is dropped, because
            // nothing else here holds the player.
            MusicPlayer2 mplayer = adapter.getMusicPlayer();
            if (mplayer != null) {
                mplayer.release();
            }
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The item is looked up and logged before the mode check, so even browse-only clicks are
        // logged.
        BgMusicItem item = musicItems.item.get(i);
        Log.e("###########", "onItemClick   item==" + GsonUtils.beanToJson(item));

        if (mode == 0) {
            return;
        }

        //申请文件存储权限，为存储下载的音乐使用
        if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {

            ArrayList<String> strings = new ArrayList<>();
            strings.add("存储权限用于保存下载的音乐，请同意授予权限!");
            ArrayList<String> strings1 = new ArrayList<>();
            strings1.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(), strings, strings1);
            return;
        }

        // The 1000 argument is passed as the guard interval. Note that the view caching and list
        // refresh below run for every click, fast or not.
        if (!Utils.isFastDoubleClick(1000)) {
            DownloadTask task = DownloadManager.getInstance().findTaskByItem(item);
            if (task == null) {
                // This is the entry that loadItems inserts. Its empty url sends it down the
                // raw-resource branch of onItemSelected, so no download is started.
                if (item.getName().equals("免费音乐")) {
                    onItemSelected(item,true);
                } else {
                    // The task fields are repurposed: remotePath holds the id, extension holds the
                    // url, localPath holds the name and fileName holds the size. onTaskRemoved and
                    // onTaskProgress rely on this mapping. Integer.parseInt throws if the score is
                    // not an integer.
                    DownloadTask task1 = new DownloadTask();
                    task1.remotePath = item.getId();
                    task1.type = Integer.parseInt(item.getScore());
                    task1.filePath = CommonConfig.getMusicPath() + item.getName();
                    task1.extension = item.url;
                    task1.localPath = item.getName();
                    task1.fileName = item.getSize();
                    DownloadManager.getInstance().startDownload(task1);
                }
            } else {
                // A finished download is used at once; any other state only asks DownloadManager
                // to switch to that task.
                switch (task.state) {
                    case Finished: {
                        onItemSelected(item, true);
                        break;
                    }
                    default: {
                        DownloadManager.getInstance().switchToTask(task);
                        break;
                    }
                }
            }
        } else {
            showToast("请不要快速点击");
        }
         // The row's download_btn view is registered with OnlineMusicFragment under the item id.
         TextView textView = view.findViewById(R.id.download_btn);
        if (textView != null) {
            OnlineMusicFragment.cacheView(item.getId(),textView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Releasing playback on pause keeps a preview from playing while the fragment is off
            // screen.
            adapter.releasePlayback();
        }
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event) {
        // Only "music_switch" events are handled: they clear every selected flag; other refresh
        // types are ignored here.
        if (event.type.equals("music_switch")) {
            for (int i = 0; i < musicItems.item.size(); i++) {
                musicItems.item.get(i).setSelected(false);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, but only the first call builds the list; later calls just refresh
        // it.
        loadItems();
    }

    @Override
    public void onItemSelected(BgMusicItem item,boolean download) {
        if (download) {
            // These settings are written before any decoding, so they stay set even if the
            // conversion later fails.
            CommonSetting.instance().setBackgroundMusicUrl(item.url);
            CommonSetting.instance().setBackgroundMusicName(item.getName());
            CommonSetting.instance().setIsBackgroundMusic(true);
            // Created once and reused; the handler hides it when it receives either 1000 or 2000.
            if(loadingDialog3==null){
                loadingDialog3 = new LoadingDialog(getActivity(),"解码中...");
            }
            loadingDialog3.showDialog();
           // An empty url marks the inserted free entry. Its task points at diamond.mp3 in the
           // music directory with Raw storage and id 1000, and no file work is done before the
           // delayed message is posted.
           if(StringUtil.isEmpty(item.url)){
               DownloadTask task = new DownloadTask();
               task.remotePath = item.getId();
               task.type = Integer.parseInt(item.getScore());
               task.filePath = CommonConfig.getMusicPath() + "diamond.mp3";
               task.extension = item.url;
               task.localPath = item.getName();
               task.fileName = item.getSize();
               task.storageType = DownloadTask.StorageType.Raw;
               task.id = 1000;
               Message msg = new Message();
               msg.what = 1000;
               msg.obj = task;
               handler.sendMessageDelayed(msg, 1000);
           }else {
               // This branch needs a task to exist for the item, since its fields are read at
               // once. The temporary MP3 path is cleared first, and filePath is rebuilt from
               // localPath.
               DownloadTask task = DownloadManager.getInstance().findTaskByItem(item);
               FileUtil.delFile(CommonConfig.getMp3TmpPath());
               Log.e("###########", "onDownloadBtnClick   task==" + GsonUtils.beanToJson(task));
               task.filePath = CommonConfig.getMusicPath() + task.localPath;
               // Conversion happens once per track. For localPath Rain, <music dir>Rain is
               // converted to <music dir>Rain.mp3, and on the next selection the existing .mp3
               // skips FFmpeg.
               if(!new File(task.filePath + ".mp3").exists()){
                   FFmpegHelper.wavToMp3(task.filePath, task.filePath + ".mp3", new ApiCallback() {
                       @Override
                       public void onFailed(String message) {
                           // Results go through the handler so that dialog and settings work runs
                           // on the handler's looper thread rather than in the FFmpeg callback.
                           handler.sendEmptyMessage(2000);
                       }

                       @Override
                       public void onSuccess(String message) {
                           Message msg = new Message();
                           msg.what = 1000;
                           msg.obj = task;
                           handler.sendMessageDelayed(msg, 1000);
                       }
                   });
               }else {
                   Message msg = new Message();
                   msg.what = 1000;
                   msg.obj = task;
                   handler.sendMessageDelayed(msg, 1000);
               }

           }
        } else {
            // Without download, the item is only remembered for the later task-removed and
            // progress matching.
            currentItem = item;
        }
    }

    @Override
    public void onTaskWaiting(DownloadTask data) {

    }

    @Override
    public void onTaskPaused(DownloadTask data) {

    }

    @Override
    public void onTaskRemoved(DownloadTask data) {
        // Matches by url, because the url was stored in the task's extension field. The activity
        // finishes with result code 1001.
        if (currentItem!=null&&data.extension.equals(currentItem.getUrl())) {
            CommonSetting.instance().setBackgroundMusicName(currentItem.getName());
            Intent intent = new Intent();
            getActivity().setResult(1001, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onTasksChanged() {

    }

    public void refreshAdapter() {
        // Only stops the adapter's preview if one is playing; the list data is not touched.
        if (adapter != null) {
            adapter.stopIfPlaying();
        }
    }

    @Override
    public void onItemDownload(BgMusicItem item) {
        // Only the name and the on flag are stored here, and the activity then finishes with
        // result 1001.
        CommonSetting.instance().setBackgroundMusicName(item.name);
        CommonSetting.instance().setIsBackgroundMusic(true);
        Intent intent = new Intent();

        getActivity().setResult(1001, intent);
        getActivity().finish();
    }

    @Override
    public void onItemClick2(int i) {
        // Selection requires background music to be on. With i=2 in a five-item list, only index 2
        // ends up selected; its id is stored as the unique music and the item is handed to
        // BgMusicItemHelp.
        if(!CommonSetting.instance().getIsBackgroundMusic()){
            showToast("请先打开背景音乐");
            return;
        }
        for (int j=0;j<musicItems.item.size();j++){
            if(j==i){
                musicItems.item.get(j).setSelected(true);
            }else {
                musicItems.item.get(j).setSelected(false);
            }
        }
        selectedPosition = i;  // 记录选中位置
        adapter.notifyDataSetChanged();
        CommonSetting.instance().setUniqueMusic(musicItems.item.get(i).getId());
        BgMusicItemHelp.setBgMusicItem(musicItems.item.get(i));
    }

    private void setupAdapter(BgMusicItems musicItems) {
        this.musicItems = musicItems;
        // The fragment is passed as the item listener, and the mode is applied after construction.
        adapter = new OnlineMusicAdapter2(musicItems, getContext(), this,0);
        adapter.setMode(mode);
        listView.setAdapter(adapter);
    }
    void loadItems() {
        //已加载过
        if (dataLoaded) {
            //只刷新列表
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        dataLoaded = true;
        //增加“免费音乐”选项在第一位
        if (musicItems != null&&"1".equals(musicItems.typeid)&&(musicItems.item.isEmpty()||!"免费音乐".equals(musicItems.item.get(0).name))) {
            BgMusicItem freeMusicItem = new BgMusicItem();
            freeMusicItem.setId("0");
            freeMusicItem.setName("免费音乐");
            freeMusicItem.setScore("0");
            freeMusicItem.setSize("3.9");
            freeMusicItem.setUrl("");
            musicItems.item.add(0, freeMusicItem);
        }
        // 恢复选中状态
        if(selectedPosition!=-1&&selectedPosition<musicItems.item.size()) {
            musicItems.item.get(selectedPosition).setSelected(true);
        }
        setupAdapter(musicItems);
    }

    @Override
    public void onTaskInfoReady(DownloadTask data, int state, String remotePath, String localPath) {

    }

    @Override
    public void onPlayRequested(int position) {

    }

    @Override
    public void onTaskProgress(final DownloadTask task, float progress) {
        // Progress may arrive off the main thread, so the adapter update is moved to the UI
        // thread. Only the task whose remotePath equals currentItem's id is forwarded.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentItem!=null&& !TextUtils.isEmpty(currentItem.getId()) && currentItem.getId().equals(task.remotePath)) {
                    adapter.onProgress(task);
                }
            }
        });
    }

}
