/*
 * One row of the local music tables SongDao reads and writes: id, singer, name, file path, source
 * address, duration and size in bytes.
 */
package com.xh.xzsq.manager.bean;

public class Song {
    public int ID;
    public String singer;
    public String name;
    public String path;
    public String pathUrl;
    public int duration;
    public long size;
}
