/*
 * General data reply of several commands, with data nesting the same shape: the account's quotas
 * (remaining picture counts and video minutes, as text), duration-record rows (list, each with
 * time, from_desc and video_duration), the keyword-extraction results, a summary text and the PPT
 * model list (items).
 */
package com.xh.xzsq.network.bean;

import java.util.List;

public class Data {
    public Data data;
    public List<Data> list;
    public List<CompareInfos> results;
    public String summary;
    public List<ModelInfo> items;
    public String time;
    public String from_desc;
    public String video_duration;
    public String remain_aiimg_num;
    public String remain_today_aiimg_num;
    public String remain_oil_aiimg_num;
    public String remain_video_duration;
    public String remain_today_video_duration;
    public String month_video_duration;
    public String remain_oil_duration;
}
