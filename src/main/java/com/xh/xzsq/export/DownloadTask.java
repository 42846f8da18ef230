/*
 * One background-music download: where it comes from (remotePath holds the item id, extension the
 * address), where it goes (filePath, localPath holds the name), how far it got and its state.
 * DownloadTaskStore saves the tasks to a file and reads them back; DownloadManager moves them
 * between its waiting and finished lists. id 0 marks an ordinary download, other ids the tracks
 * bundled with the app. storageType tells where the audio lives: a download from the music store,
 * the bundled raw track, or a local file.
 */
package com.xh.xzsq.export;

public class DownloadTask {

    public enum DownloadState {
        Waiting, Downloading, Paused, Finished, Failed
    }

    public enum StorageType {
        Store, Raw, Local
    }

    public Integer id = 0;
    public String name;
    public String remotePath;
    public String extension;
    public String url;
    public String filePath;
    public String localPath;
    public String fileName;
    public String size;
    public String md5;
    public String checksum;
    public int score;
    public int type;
    public int maxProgress;
    public float progress;
    public float downloadedLength;
    public float totalLength;
    public DownloadState state = DownloadState.Waiting;
    public StorageType storageType = StorageType.Store;
}
