/*
 * Keeps download tasks in two static lists, one for finished tasks and one for all others, and
 * persists both as a single JSON array in a data file under the music path. loadFromFile rebuilds
 * the lists from that file, sorting each entry by its status, and saveToFile writes every task
 * back, finished first and then pending. Because the lists are static, every instance of this
 * class reads and changes the same tasks. The callers' add, remove and query methods change only
 * memory, so saveToFile must run before those changes can survive a restart.
 */
package com.xh.xzsq.adapter.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.XXPermissions;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.export.DownloadTask;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class DownloadTaskStore {
    /**
     * Shared by all instances. Holds every task whose status is not Finished, including Waiting
     * and Downloading ones.
     */
    public static ArrayList<DownloadTask> pendingTasks  = new ArrayList<DownloadTask>();
    public static ArrayList<DownloadTask> finishedTasks  = new ArrayList<DownloadTask>();
    /**
     * A score of 0 counts as unscored. The result is a new list, but it holds the same task
     * objects as finishedTasks.
     */
    public   ArrayList<DownloadTask> getUnscoredFinishedTasks() {
        ArrayList<DownloadTask> unScoredTasks = new ArrayList<DownloadTask>();
        for (int i = 0; i < finishedTasks.size(); i++) {
            DownloadTask curDownloadTask = finishedTasks.get(i);

            if (curDownloadTask.score ==0) {
                unScoredTasks.add(curDownloadTask);
            }
        }
        return unScoredTasks;
    }

    public int getFinishedCount() {
        return finishedTasks.size();
    }

    /**
     * Complement of getUnscoredFinishedTasks: any non-zero score, negative included, counts as
     * scored.
     */
    public ArrayList<DownloadTask> getScoredFinishedTasks() {
        ArrayList<DownloadTask> socredTasks = new ArrayList<DownloadTask>();
        for (int i = 0; i < finishedTasks.size(); i++) {
            DownloadTask curDownloadTask = finishedTasks.get(i);

            if (curDownloadTask.score!=0) {
                socredTasks.add(curDownloadTask);
            }
        }
        return socredTasks;
    }

    /**
     * Searches pending tasks before finished ones and returns the first id match, or null if none.
     * taskID must be non-null, because equals is called on it.
     */
    public DownloadTask findTaskById(String taskID){
        for (int i  = 0; i < pendingTasks.size() ; i++) {
            DownloadTask curTask = pendingTasks.get(i);
            if (taskID.equals(String.valueOf(curTask.id))) {
                return curTask;
            }
        }
        for (int i  = 0; i < finishedTasks.size() ; i++) {
            DownloadTask curTask = finishedTasks.get(i);
            if (taskID.equals(String.valueOf(curTask.id))) {
                return curTask;
            }
        }
        return null;
    }

    private String getTaskFilePath(){
        // The same path serves both loading and saving.
        String music_file = CommonConfig.getMusicPath()+"BackMusic_DownloadTask.data";
        return music_file;
    }
    /**
     * Entries are appended to the existing lists, which are not cleared first. If the call with
     * the MANAGE_EXTERNAL_STORAGE name returns false or the file is missing, an empty array is
     * used and nothing is added.
     */
    public void loadFromFile(){
        JSONArray downloadTaskArray = null;
        File dataFile = new File(getTaskFilePath());
        if (XXPermissions.isGranted(BaseApplication.getInstance(),"android.permission.MANAGE_EXTERNAL_STORAGE")
                && dataFile.exists()){
            try {
                FileInputStream stream = new FileInputStream(getTaskFilePath());
                try {
                    File file = new File(getTaskFilePath());
                    // Sizes the buffer from available() and reads the whole file in one read call.
                    byte[] buffer = new byte[stream.available()];
                    stream.read(buffer);
                    String content = new String(buffer);
                    downloadTaskArray = JSON.parseArray(content);
                    stream.close();

                } catch (IOException | JSONException e) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            downloadTaskArray = new JSONArray();
        }

        // Only reached when opening, reading or parsing the file threw, leaving the lists
        // unchanged.
        if (downloadTaskArray == null){
            return;
        }

        for (int i = 0 ; i < downloadTaskArray.size(); i++) {
            JSONObject downloadTaskObject = downloadTaskArray.getJSONObject(i);
            DownloadTask curDownloadTask = new DownloadTask();
            curDownloadTask.id = downloadTaskObject.getInteger("id");
            curDownloadTask.name  = (String)downloadTaskObject.get("name") ;
            curDownloadTask.state = DownloadTask.DownloadState.valueOf(((String)downloadTaskObject.get("status")));

            curDownloadTask.extension = (String)downloadTaskObject.get("extension");
            // saveToFile writes lengths with %f, so 12.5 is stored as "12.500000" and parses back
            // to 12.5. Unparsable text falls back to 0.
            try{
                curDownloadTask.downloadedLength =  Float.parseFloat(((String)downloadTaskObject.get("downloadedLength")));
            }catch (NumberFormatException e){
                curDownloadTask.downloadedLength = 0f ;
            }
            try{
                curDownloadTask.totalLength = Float.parseFloat(((String)downloadTaskObject.get("totalLength")));
            }catch(NumberFormatException e){
                // An unparsable total falls back to 100, so a task with downloadedLength 0 reads
                // as 0 of 100.
                curDownloadTask.totalLength = 100f;
            }
            curDownloadTask.localPath = (String)downloadTaskObject.get("localPath");
            // Entries whose local file no longer exists are skipped. Since they never reach either
            // list, the next saveToFile drops them from the data file.
            if (!FileUtil.isExist(curDownloadTask.localPath)){
                continue;
            }
            curDownloadTask.url = (String)downloadTaskObject.get("url");
            curDownloadTask.score = Integer.parseInt((String)downloadTaskObject.get("score"));
            curDownloadTask.size = (String)downloadTaskObject.get("size");
            curDownloadTask.md5 = (String)downloadTaskObject.get("md5");
            // Older entries without taskFrom default to Store, so saveToFile can always call
            // toString on it.
            if ((String)downloadTaskObject.get("taskFrom") != null){
                curDownloadTask.storageType = DownloadTask.StorageType.valueOf(((String)downloadTaskObject.get("taskFrom") ));
            }else{
                curDownloadTask.storageType = DownloadTask.StorageType.Store;
            }

            /**
             * 保存时仍是下载中的任务，
             * 要把状态重新变成等待下载状态
             * */
            if (curDownloadTask.state == DownloadTask.DownloadState.Downloading){
                curDownloadTask.state = DownloadTask.DownloadState.Waiting;
            }

            // Routing happens after the Downloading-to-Waiting reset, so a task saved mid-download
            // lands in pendingTasks as Waiting.
            if (DownloadTask.DownloadState.Finished == curDownloadTask.state){
                finishedTasks.add(curDownloadTask);
            }else{
                pendingTasks.add(curDownloadTask);
            }
        }
    }
    /**
     * Every field is stored as a string, matching the String casts in loadFromFile. storageType and
     * state must be non-null here, or toString throws before the file is written.
     */
    public void saveToFile(){
        JSONArray downloadTaskArray = new JSONArray();
        for(int i = 0; i <  finishedTasks.size(); i++){
            DownloadTask curDownloadTask = finishedTasks.get(i);
            JSONObject downloadTaskObject = new JSONObject();
            downloadTaskObject.put("id",curDownloadTask.id);
            downloadTaskObject.put("name",curDownloadTask.name);
            downloadTaskObject.put("status",curDownloadTask.state.toString());

            downloadTaskObject.put("extension",curDownloadTask.extension);
            downloadTaskObject.put("downloadedLength",String.format(Locale.US,"%f",curDownloadTask.downloadedLength));
            downloadTaskObject.put("totalLength",String.format(Locale.US,"%f",curDownloadTask.totalLength));
            downloadTaskObject.put("localPath",curDownloadTask.localPath);
            downloadTaskObject.put("url",curDownloadTask.url);
            // Written as a decimal string because loadFromFile reads it back with
            // Integer.parseInt.
            downloadTaskObject.put("score",String.format("%d",curDownloadTask.score));
            downloadTaskObject.put("size",String.format("%s",curDownloadTask.size));
            downloadTaskObject.put("md5",curDownloadTask.md5);
            downloadTaskObject.put("taskFrom",curDownloadTask.storageType.toString());
            downloadTaskArray.add(downloadTaskObject);
        }

        // The pending loop writes the same fields in the same format, so loadFromFile can parse
        // both kinds of entry alike and split them again by status.
        for(int i = 0; i <  pendingTasks.size(); i++){
            DownloadTask curDownloadTask = pendingTasks.get(i);
            JSONObject downloadTaskObject = new JSONObject();
            downloadTaskObject.put("id",curDownloadTask.id);
            downloadTaskObject.put("name",curDownloadTask.name);
            downloadTaskObject.put("status",curDownloadTask.state.toString());

            downloadTaskObject.put("extension",curDownloadTask.extension);
            downloadTaskObject.put("downloadedLength",String.format(Locale.US,"%f",curDownloadTask.downloadedLength));
            downloadTaskObject.put("totalLength",String.format(Locale.US,"%f",curDownloadTask.totalLength));
            downloadTaskObject.put("localPath",curDownloadTask.localPath);
            downloadTaskObject.put("url",curDownloadTask.url);
            downloadTaskObject.put("score",String.format("%d",curDownloadTask.score));
            downloadTaskObject.put("size",String.format("%s",curDownloadTask.size));
            downloadTaskObject.put("md5",curDownloadTask.md5);
            downloadTaskObject.put("taskFrom",curDownloadTask.storageType.toString());
            downloadTaskArray.add(downloadTaskObject);
        }
        try {
            String contentString = downloadTaskArray.toString();
            File file = new File(getTaskFilePath());
            File tempFile = new File(getTaskFilePath() + ".tmp");
            // The content is first written to a temporary file, then any existing file is deleted
            // and replaced in full, so the file always mirrors both lists at the moment of saving.
            FileOutputStream streamWrite =  new FileOutputStream(tempFile);
            try {
                streamWrite.write(contentString.getBytes());
            } finally {
                streamWrite.close();
            }
            if (file.exists()){
                file.delete();
            }
            tempFile.renameTo(file);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Returns the shared static list itself, not a copy, so callers' changes alter the store
     * directly.
     */
    public ArrayList<DownloadTask> getPendingTasks(){
        return pendingTasks;
    }
    /**
     * Only pendingTasks is scanned, since finished tasks never carry the Downloading status.
     */
    public int getDownloadingCount(){
        int downloadingCount =  0;
        for (int i = 0 ; i < pendingTasks.size() ; i++){
            DownloadTask curDownloadTask = pendingTasks.get(i);
            if (DownloadTask.DownloadState.Downloading == curDownloadTask.state){
                downloadingCount ++;
            }
        }
        return downloadingCount;
    }
    public int getPendingCount() { return pendingTasks.size();  }

    /**
     * Matches by id, not by reference, and removes every entry with that id, not just the first.
     * The iterator's remove avoids a ConcurrentModificationException. The result is true if at
     * least one entry was removed, and downloadTask.id must be non-null.
     */
    public boolean removeTaskFromList(ArrayList<DownloadTask> taskTable , DownloadTask downloadTask){
        boolean isRemoved = false;
        Iterator<DownloadTask> it = taskTable.iterator();
        while (it.hasNext()) {
            DownloadTask curDownloadTask = it.next();
            if (downloadTask.id.equals(curDownloadTask.id)) {
                it.remove();
                isRemoved = true;
            }
        }
        return isRemoved;
    }
    public boolean removePendingTask(DownloadTask pendingTask){
        return removeTaskFromList(pendingTasks, pendingTask);
    }
    /**
     * Always returns true and does not check for an existing task with the same id, so one id can
     * appear more than once.
     */
    public boolean addPendingTask(DownloadTask taskInfo){
        pendingTasks.add(taskInfo);
        return true;
    }
    /**
     * Like addPendingTask, this does not remove the task from pendingTasks. When a task moves
     * between lists, the caller must also call removePendingTask.
     */
    public boolean addFinishedTask(DownloadTask taskInfo) {
        finishedTasks.add(taskInfo);
        return true;
    }
    public boolean removeFinishedTask(DownloadTask finishedTask){
        return  removeTaskFromList(finishedTasks, finishedTask);
    }
    /**
     * Returns the live static list, so callers see later additions and removals.
     */
    public ArrayList<DownloadTask> getFinishedTasks() {
        return finishedTasks;
    }

}
