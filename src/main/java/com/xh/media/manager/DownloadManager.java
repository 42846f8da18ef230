/*
 * Runs a download queue that allows at most MAX_ACTIVE_DOWNLOADS active transfers, backed by a
 * DownloadTaskStore that keeps a pending list and a finished list and saves them to a file. Each
 * running task has one MultiThreadDownloader, keyed by remotePath. The enqueue and add methods
 * reject a task whose remotePath and storageType already appear in either list. startDownload then
 * builds or resumes a downloader, whose callbacks look the task up in taskInfosByUrl, update its
 * state and notify the single DownloadListener. Completion, failure, removal and enqueueing post
 * to the handler, which starts the first pending task in the Waiting state once a slot is free.
 */
package com.xh.media.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.adapter.download.DownloadTaskStore;
import com.xh.xzsq.adapter.download.MultiThreadDownloader;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.export.DownloadTask;
import com.xh.xzsq.export.DownloadTask.DownloadState;
import com.xh.xzsq.network.bean.BgMusicItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    /**
     * Created lazily by getInstance with the application context, so every caller shares the same
     * downloader maps, store and listener.
     */
    private static DownloadManager instance;
    /** 全部数据存取对象 */
    private DownloadTaskStore store;
    /** 下载列表 */
    private Map<String, MultiThreadDownloader> downloaders = new HashMap<String, MultiThreadDownloader>();
    /** 任务列表 */
    private Map<String, DownloadTask> taskInfosByUrl = new HashMap<String, DownloadTask>();
    /** 下载列表监听事件 */
    private DownloadListener downloadListener;
    /** 最大活动下载任务数 */
    public static final int MAX_ACTIVE_DOWNLOADS = 1;
    /** 应用上下文 */
    private Context context;

    /**
     * Loading at construction means counts and lookups show the saved lists from the very first
     * call.
     */
    private DownloadManager(Context context) {
        this.context = context;
        store = new DownloadTaskStore();
        store.loadFromFile();
    }

    /**
     * Synchronized so two concurrent first calls cannot build two managers. The handler field is
     * created during this construction, and the no-argument Handler constructor throws if the
     * thread has no Looper, so the first call must come from a Looper thread such as the main
     * thread.
     */
    public synchronized static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager(BaseApplication.getInstance());
        }
        return instance;
    }

    /**
     * 下载后的结果
     * 
     */
    public static enum DownloadResult {
       
        /**
         * In this class Failure is returned only when startDownload finds the active slot taken,
         * and no method returns TaskNotExists.
         */
        DownloadSuccess, TaskAlreadyExist, TaskAlreadyDownloaded, TaskNotExists, Failure
    }

    /** 下载任务 */
    public DownloadResult startDownload(DownloadTask taskInfo) {

        // With MAX_ACTIVE_DOWNLOADS at 1, a downloading count of 0 proceeds and a count of 1
        // returns Failure.
        int activeCount = getDownloadingCount();

        if (activeCount < MAX_ACTIVE_DOWNLOADS) {
            final DownloadTask finalTaskInfo = taskInfo;
            // The state is set before any downloader exists, so the first onTaskProgress of 0
            // already shows the task as downloading.
            taskInfo.state = DownloadState.Downloading;
            if (downloadListener != null) {
                downloadListener.onTaskProgress(finalTaskInfo, 0f);
            }
            MultiThreadDownloader downloader = downloaders.get(taskInfo.remotePath);
            if (downloader != null) {
                // An existing downloader for this remotePath is resumed, and its callbacks still
                // find the task through the taskInfosByUrl entry made on the first start.
                downloader.start2();
            } else {
                // This branch runs only when a new downloader is created, and ".mp3" is appended to
                // filePath only when the path does not already end with it. findTaskByItem later
                // accepts either form of the path.
                if(taskInfo.extension.endsWith("mp3") && !taskInfo.filePath.endsWith(".mp3")){
                    taskInfo.filePath = taskInfo.filePath + ".mp3" ;
                }
                downloader = new MultiThreadDownloader(taskInfo.extension, taskInfo.filePath, context,
                        new MultiThreadDownloader.DownloadCallback() {

                            @Override
                            public void onStart(String urlstr, int fileLength, String extension) {
                                // Every callback resolves its task by urlstr. A urlstr that was
                                // never registered is ignored silently.
                                DownloadTask taskInfo = taskInfosByUrl.get(urlstr);
                                if (taskInfo == null) {
                                    return;
                                }
                                taskInfo.maxProgress = fileLength;
                                // urlstr is stored into extension and the callback's extension
                                // argument into url. findTaskByItem compares extension with
                                // item.url, and the mp3 checks read url.
                                taskInfo.extension = urlstr;
                                taskInfo.url = extension;
                                if (downloadListener != null) {
                                    downloadListener.onTaskProgress(taskInfo, 0f);
                                    downloadListener.onTaskInfoReady(taskInfo, fileLength,
                                            urlstr, extension);
                                }
                            }

                            @Override
                            public void onProgress(String urlstr, float overallProgress) {
                                DownloadTask taskInfo = taskInfosByUrl.get(urlstr);
                                if (taskInfo == null) {
                                    return;
                                }
                                taskInfo.progress = overallProgress;
                                if (downloadListener != null) {
                                    downloadListener.onTaskProgress(taskInfo, overallProgress);
                                }
                            }

                            @Override
                            public void onComplete(String urlstr) {
                                DownloadTask taskInfo = taskInfosByUrl.get(urlstr);
                                if (taskInfo == null) {
                                    return;
                                }
                                // Marking url as "mp3" makes findTaskByItem require the file to
                                // exist on disk before it returns this finished task.
                                if(urlstr.endsWith("mp3")){
                                    taskInfo.url = "mp3" ;
                                }
                                taskInfo.state = DownloadState.Finished;
                                /** 下载完成后从等待列表中移除 */
                                removeTaskRecord(taskInfo);
                                // If any entry in userIds equals this task's remotePath, type is
                                // reset to 0 before the task is saved to the finished list.
                                for (int i = 0; i < UserManager.getInstance().userIds.size(); i++) {
                                    if (UserManager.getInstance().userIds.get(i).equals(taskInfo.remotePath)) {
                                        taskInfo.type = 0;
                                    }
                                }
                                // The steps run in order: move the task to the finished list, drop
                                // its downloader, persist, then trigger the queue. When the
                                // handler runs, this task is no longer Downloading, so the next
                                // Waiting task can take the slot.
                                saveCompletedTask(taskInfo);
                                removeDownloader(taskInfo.remotePath);
                                store.saveToFile();
                                sendUpdateMessage();
                                if (downloadListener != null) {
                                    downloadListener.onTaskRemoved(taskInfo);
                                }
                            }

                            @Override
                            public void onFailed(String urlstr) {
                                DownloadTask taskInfo = taskInfosByUrl.get(urlstr);
                                if (taskInfo == null) {
                                    return;
                                }
                                // The task stays in the pending list as Waiting. The queue message
                                // that follows can therefore pick it up again if it is the first
                                // Waiting entry.
                                taskInfo.state = DownloadState.Waiting;
                                sendUpdateMessage();
                                if (downloadListener != null) {
                                    downloadListener.onTaskProgress(taskInfo, 0f);
                                    downloadListener.onTaskWaiting(taskInfo);
                                }
                            }

                            @Override
                            public void onPause(String urlstr) {
                                DownloadTask taskInfo = taskInfosByUrl.get(urlstr);
                                if (taskInfo == null) {
                                    return;
                                }
                                // This runs when the downloader reports a pause. Unlike pauseTask,
                                // it also triggers the queue so another Waiting task may start.
                                taskInfo.state = DownloadState.Paused;
                                sendUpdateMessage();
                                if (downloadListener != null) {
                                    downloadListener.onTaskProgress(taskInfo, 0f);
                                    downloadListener.onTaskPaused(taskInfo);
                                }
                            }
                        });

                // The task is registered before start2 so that callbacks fired early by the
                // downloader can already find it.
                taskInfosByUrl.put(finalTaskInfo.extension, finalTaskInfo);
                downloaders.put(finalTaskInfo.remotePath, downloader);
                downloader.start2();
            }
        } else {
            // When the slot is taken, the task's state is left untouched; the listener only hears
            // that the list changed.
            if (downloadListener != null) {
                downloadListener.onTasksChanged();
            }
            return DownloadResult.Failure;
        }
        return DownloadResult.DownloadSuccess;
    }

    /**
     * 返回完成列表数量
     * 
     * @return count
     */
    public int getCompletedCount() {
        return store.getFinishedCount();
    }

    /**
     * 保存任务列表到文件中
     */
    public void saveStore() {
        store.saveToFile();
    }

    /**
     * 重新创建store并从文件加载
     */
    public void resetStore() {
        store = new DownloadTaskStore();
        store.loadFromFile();
    }

    /** 
     * 完成列表增加项
     */
    public DownloadResult addCompletedTask(DownloadTask taskInfo) {

        // The count is read once, and getWaitingTasks is fetched again on every pass. A match on
        // remotePath and storageType in the pending list gives TaskAlreadyExist; a match in the
        // finished list gives TaskAlreadyDownloaded.
        int cachedListSize = getTaskCount();
        for (int i = 0; i < cachedListSize; i++) {
            DownloadTask rTaskInfo;
           
                ArrayList<DownloadTask> tList = getWaitingTasks();
                rTaskInfo = tList.get(i);
          

            if (rTaskInfo.remotePath.equals(taskInfo.remotePath)
                    && rTaskInfo.storageType == taskInfo.storageType) {
                return DownloadResult.TaskAlreadyExist;
            }
        }

        int size = getCompletedCount();
        for (int i = 0; i < size; i++) {
            DownloadTask finTaskInfo;
            {
                ArrayList<DownloadTask> fList = getFinishedTasks();
                finTaskInfo = fList.get(i);
            }

            if (finTaskInfo.remotePath.equals(taskInfo.remotePath)
                    && finTaskInfo.storageType == taskInfo.storageType) {
                return DownloadResult.TaskAlreadyDownloaded;
            }
        }

        taskInfo.state = DownloadState.Finished;
        // The task goes straight into the static finished list rather than through
        // addFinishedTask, and the list is persisted immediately.
        DownloadTaskStore.finishedTasks.add(taskInfo);
        store.saveToFile();
        return DownloadResult.DownloadSuccess;
    }

    /**
     * 移除任务及其文件
     * 
     * @param taskInfo 当前项
     * @return 结果
     */
    public DownloadResult removeTask(DownloadTask taskInfo) {
        // A finished task only leaves the finished list and loses its file. No downloader or queue
        // message is involved.
        if (taskInfo.state == DownloadState.Finished) {
            DownloadTask finTaskInfo;
            {
                finTaskInfo = taskInfo;
               
            }
            updateTaskRecord(finTaskInfo);
            AudioPathManager.removeFile(finTaskInfo.filePath);
            store.saveToFile();
            if (downloadListener != null) {
                downloadListener.onTaskProgress(finTaskInfo, 0f);
            }
            return DownloadResult.DownloadSuccess;
        }
        // For an unfinished task: pause its downloader, delete that downloader's record for the
        // extension key, forget the downloader, drop the pending record, delete the file and
        // persist. The queue message then hands the freed slot to the next Waiting task.
        final MultiThreadDownloader d =  downloaders.get(taskInfo.remotePath);
        if(d!=null){
            d.pause();
            d.deleteRecord(taskInfo.extension);
        }

        removeDownloader(taskInfo.remotePath);
        removeTaskRecord(taskInfo);
        AudioPathManager.removeFile(taskInfo.filePath);
        if (downloadListener != null) {
            downloadListener.onTaskProgress(taskInfo, 0f);
        }

        store.saveToFile();
        sendUpdateMessage();
        return DownloadResult.DownloadSuccess;
    }

    /**
     * 根据md5查找任务
     * 
     * @return bean
     */

    public DownloadTask findTaskByMd5(String md5) {
        // Pending tasks are searched before finished ones, and the first checksum match wins;
        // tasks with a null checksum are skipped. A null md5 matches nothing in the pending loop,
        // but throws in the finished loop at the first task that has a checksum.
        final int size = getTaskCount();
        int i = 0;
        for (; i < size; i++) {
            DownloadTask taskInfo;
            {
                final ArrayList<DownloadTask> wList = getWaitingTasks();
                taskInfo = wList.get(i);
            }
            if (taskInfo.checksum != null && taskInfo.checksum.equals(md5)) {
                return taskInfo;
            }
        }

        final int size2 = getCompletedCount();
        for (i = 0; i < size2; i++) {
            DownloadTask taskInfo;
            {
                final ArrayList<DownloadTask> fList = getFinishedTasks();
                taskInfo = fList.get(i);
            }
            if (taskInfo.checksum != null && md5.equals(taskInfo.checksum)) {
                return taskInfo;
            }
        }

        return null;
    }

    public void saveCompletedTask(DownloadTask taskInfo) {
        store.addFinishedTask(taskInfo);
    }

    /** 
     * 根据bean查找任务
     */
    public DownloadTask findTaskByItem(BgMusicItem item) {
        // Matching compares the task's extension with item.url. A match also writes item.name into
        // the stored task's localPath as a side effect.
        final int size = getTaskCount();
        int i = 0;
        for (; i < size; i++) {
            DownloadTask taskInfo;
            {
                final ArrayList<DownloadTask> wList = getWaitingTasks();
                taskInfo = wList.get(i);
            }

            if (taskInfo.extension.equals(item.url)) {
                taskInfo.localPath = item.name;
                return taskInfo;
            }
        }

        int size2 = getCompletedCount();
        for (i = 0; i < size2; i++) {

            DownloadTask taskInfo = null;
            {
                ArrayList<DownloadTask> fList = getFinishedTasks();
                taskInfo = fList.get(i);
            }

            if (taskInfo.extension.equals(item.url)) {
                taskInfo.localPath = item.name;
                // A finished mp3 task is returned only if its file exists, at filePath itself or
                // at filePath plus ".mp3". Otherwise the method returns null even though the
                // record stays in the finished list.
                if (taskInfo.url.equals("mp3")) {
                    if (!(taskInfo.filePath.endsWith("mp3") ? new File(taskInfo.filePath)
                            : new File(taskInfo.filePath + ".mp3")).exists()) {
                        return null;
                    }
                    taskInfo.state = DownloadState.Finished;
                }
                return taskInfo;
            }
        }

        return null;
    }

    /** 暂停当前项 */
    public DownloadResult pauseTask(DownloadTask taskInfo) {
        // The state and the listener are updated before the downloader is paused. pauseTask never
        // triggers the queue itself.
        taskInfo.state = DownloadState.Paused;
        if (downloadListener != null) {
            downloadListener.onTaskProgress(taskInfo, 0f);
        }
        MultiThreadDownloader downloader = downloaders.get(taskInfo.remotePath);
        if (downloader != null) {
            downloader.pause();
        }

        return DownloadResult.DownloadSuccess;
    }

    /** 获取等待列表数量 */
    public int getTaskCount() {
        return store.getPendingCount();
    }

    public DownloadResult enqueueTask(DownloadTask taskInfo) {

        int cachedListSize = getTaskCount();
        for (int i = 0; i < cachedListSize; i++) {
            DownloadTask rTaskInfo;
          
                ArrayList<DownloadTask> tList = getWaitingTasks();
                rTaskInfo = tList.get(i);
        
            if (rTaskInfo.remotePath.equals(taskInfo.remotePath)
                    && rTaskInfo.storageType == taskInfo.storageType) {
                return DownloadResult.TaskAlreadyExist;
            }
        }

        int size = getCompletedCount();
        for (int i = 0; i < size; i++) {
            DownloadTask finTaskInfo;
            {
                ArrayList<DownloadTask> fList = getFinishedTasks();
                finTaskInfo = fList.get(i);
            }

            if (finTaskInfo.remotePath.equals(taskInfo.remotePath)
                    && finTaskInfo.storageType == taskInfo.storageType) {
                return DownloadResult.TaskAlreadyDownloaded;
            }
        }

        // The task keeps the state the caller gave it. The queue message starts it only if that
        // state is Waiting and no other download is active.
        DownloadTaskStore.pendingTasks.add(taskInfo);
        store.saveToFile();
        sendUpdateMessage();

        if (downloadListener != null) {
            downloadListener.onTaskProgress(taskInfo, 0f);
        }

        return DownloadResult.DownloadSuccess;
    }

    /** 以暂停状态加入等待列表 */
    public DownloadResult addPausedTask(DownloadTask taskInfo) {

        int cachedListSize = getTaskCount();
        for (int i = 0; i < cachedListSize; i++) {
            DownloadTask rTaskInfo;
           
                ArrayList<DownloadTask> tList = getWaitingTasks();
                rTaskInfo = tList.get(i);
           
            if (rTaskInfo.remotePath.equals(taskInfo.remotePath)
                    && rTaskInfo.storageType == taskInfo.storageType) {
                return DownloadResult.TaskAlreadyExist;
            }
        }

        int size = getCompletedCount();
        for (int i = 0; i < size; i++) {
            DownloadTask finTaskInfo;
            {
                ArrayList<DownloadTask> fList = getFinishedTasks();
                finTaskInfo = fList.get(i);
            }
            if (finTaskInfo.remotePath.equals(taskInfo.remotePath)
                    && finTaskInfo.storageType == taskInfo.storageType) {
                return DownloadResult.TaskAlreadyDownloaded;
            }
        }

        // Marked Paused and no queue message is sent, so the handler skips this task until
        // something else changes its state.
        taskInfo.state = DownloadState.Paused;

        DownloadTaskStore.pendingTasks.add(taskInfo);
        store.saveToFile();
        return DownloadResult.DownloadSuccess;
    }

    /** 获取完成列表 */
    public ArrayList<DownloadTask> getTaskList() {
        return store.getScoredFinishedTasks();
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /** 从列表中移除 */
    public void removeTaskRecord(DownloadTask taskInfo) {
        store.removePendingTask(taskInfo);
    }

    /**
     * 从下载列表中移除下载项
     * 
     * @param taskID 下载项ID
     */
    public void removeDownloader(String taskID) {
        // Removing an absent key does nothing, so calling this twice for the same remotePath is
        // harmless.
        if (downloaders == null) {
            return;
        }

        downloaders.remove(taskID);
    }

    /**
     * 转换当前项
     * 
     * @return result
     */
    public DownloadResult switchToTask(DownloadTask newTaskInfo) {

        // Every pending task other than the target is paused and reported through onTaskRemoved,
        // including tasks that were only waiting.
        int activeCount = getTaskCount();
        ArrayList<DownloadTask> wList = getWaitingTasks();
        DownloadTask taskInfo;
        for (int i = 0; i < activeCount; i++) {
            taskInfo = wList.get(i);
            if (taskInfo.remotePath.equals(newTaskInfo.remotePath)
                    && taskInfo.storageType == newTaskInfo.storageType) {
                continue;
            } else {
                pauseTask(taskInfo);
                if (downloadListener != null) {
                    downloadListener.onTaskRemoved(taskInfo);
                }
            }
        }

        int size2 = getCompletedCount();
        ArrayList<DownloadTask> fList = getFinishedTasks();
        for (int i = 0; i < size2; i++) {
            taskInfo = fList.get(i);
            // If the target is already in the finished list, it is marked Finished and nothing is
            // started. This call uses downloadListener without checking it for null.
            if (taskInfo.remotePath.equals(newTaskInfo.remotePath)
                    && taskInfo.storageType == newTaskInfo.storageType) {
                newTaskInfo.state = DownloadState.Finished;
                downloadListener.onTaskRemoved(taskInfo);
                return DownloadResult.TaskAlreadyDownloaded;
            }
        }

        // startDownload's result is ignored, so a Failure here still reports DownloadSuccess. The
        // task is added to the pending list after the start attempt.
        startDownload(newTaskInfo);
        store.addPendingTask(newTaskInfo);
        return DownloadResult.DownloadSuccess;
    }

    public int getDownloadingCount() {
        return store.getDownloadingCount();
    }

    /** 获取当前等待列表 */
    public ArrayList<DownloadTask> getWaitingTasks() {
        return store.getPendingTasks();
    }

    /** 添加当前项 */
    public void addActiveTask(DownloadTask taskInfo) {
        store.addPendingTask(taskInfo);
    }

    /** 获取下载监听事件 */
    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    /** 获取完成列表 */
    public ArrayList<DownloadTask> loadTasks() {
        return store.getUnscoredFinishedTasks();
    }

    /**
     * A callback interface that enables a delegate to respond to download
     * progress changes.
     */
    public interface DownloadListener {

        public void onTaskRemoved(DownloadTask taskInfo);

        public void onTaskProgress(DownloadTask taskInfo, float progress);

        public void onTasksChanged();

        public void onTaskPaused(DownloadTask taskInfo);

        public void onTaskWaiting(DownloadTask taskInfo);

        public void onTaskInfoReady(DownloadTask taskInfo, int fileLength, String url,
                String extension);
    }

    /** 更新下载列表 */
    public void sendUpdateMessage() {
        // The queue check is posted rather than run directly, so startDownload runs on the
        // handler's thread after the current callback or method has returned.
        handler.sendEmptyMessage(0);
    }

    /**
     * Each message starts at most one task: the first pending task whose state is Waiting. Paused
     * and Downloading tasks are skipped, and nothing happens while the slot is taken.
     */
    final Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            int activeCount = getDownloadingCount();

            if (activeCount < MAX_ACTIVE_DOWNLOADS) {
                ArrayList<DownloadTask> wList = getWaitingTasks();
                for (int i = 0; i < wList.size(); i++) {
                    DownloadTask taskInfo = wList.get(i);
                    if (taskInfo.state == DownloadState.Waiting) {
                        startDownload(taskInfo);
                        break;
                    }
                }

            }

        };
    };

    public void updateTaskRecord(DownloadTask taskInfo) {
        // This removes the task only from the finished list; removeTask relies on it for finished
        // downloads.
        store.removeFinishedTask(taskInfo);
    }

    public ArrayList<DownloadTask> getFinishedTasks() {
        return store.getFinishedTasks();
    }

}
