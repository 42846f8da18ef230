/*
 * Acts as one shared source of the option lists and server-loaded catalogs that the media screens
 * display. Fixed lists (tones, aspect ratios, ID photo sizes, story themes and so on) are built in
 * code, and some are built only once and then kept in fields. Catalogs come from ApiClient2 or
 * ApiRequest: a load method checks its cached field or map, sends a request when nothing is
 * cached, parses the JSON with Gson, stores the result and passes it to the DataCallback. Portrait
 * and ID-card loads both feed one name index, and a chosen PortraitAndIDCardsBean is held between
 * setPortraitBean and getPortraitBean.
 */
package com.xh.media.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.xzsq.BaseApplication;
import com.xh.xzsq.R;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BaseDataResultBean;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.BaseNetListBean;
import com.xh.xzsq.network.bean.DBWorkInfo;
import com.xh.xzsq.network.bean.Data;
import com.xh.xzsq.network.bean.ExampleVideoCategory;
import com.xh.xzsq.network.bean.ExampleVideoInfo;
import com.xh.xzsq.network.bean.ModelBean;
import com.xh.xzsq.network.bean.ModelInfo;
import com.xh.xzsq.network.bean.PaintingStyleBean;
import com.xh.xzsq.network.bean.PortraitAndIDCardsBean;
import com.xh.xzsq.network.bean.PortraitAndIDCardsResult;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.network.bean.TextColorStyle;
import com.xh.xzsq.network.bean.VideoBackdropBean;
import com.xh.xzsq.network.bean.WorkTaskBean3;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.ApiCallback;
import callback.DataCallback;
import com.mingyang.common.utils.DialogHost;

/**
 * 数据管理器，统一管理应用中的各类数据
 */
public class DataManager implements DialogHost {

    public static String TAG = "DataManager";
    /**
     * Lazily built resolution list returned by getResolutions; once filled, the same instance is
     * handed to every caller.
     */
    private List<TextBean> textList;
    /**
     * Only getInstance assigns this.
     */
    private static volatile DataManager instance;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread; only
     * loadExampleVideos uses it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only by setPortraitBean and read only by getPortraitBean, so it stays null until
     * something is set.
     */
    PortraitAndIDCardsBean portraitBean;
    /**
     * loadExampleVideos checks whether this is empty but never stores a response in it.
     */
    private List<ExampleVideoCategory> exampleCategories = new ArrayList<>();
    /**
     * Replaced with the server list on the first successful loadModelBeans that has a callback.
     */
    private List<ModelBean> modelBeans = new ArrayList<>();
    private List<PaintingStyleBean> paintingStyles = new ArrayList<>();
    /**
     * Replaced by loadPortraitResults; each entry is also indexed by name in portraitByName.
     */
    private List<PortraitAndIDCardsResult> portraitResults = new ArrayList<>();
    private List<PortraitAndIDCardsResult> idCardResults = new ArrayList<>();
    /**
     * getDefaultModels clears and refills this same instance on every call, so earlier returned
     * references see the new contents.
     */
    private List<ModelInfo> defaultModels = new ArrayList<>();
    private List<TextColorStyle> textColorStyles = new ArrayList<>();
    /**
     * Overwritten on every successful loadRemoteModels; no method ever reads it back as a cache.
     */
    private List<ModelInfo> remoteModels = new ArrayList<>();
    /**
     * Album name to cover drawable id, filled on the first getAlbumCovers call.
     */
    HashMap<String, Integer> albumCovers = new HashMap<>();
    /**
     * Shared name index for both portrait and ID-card results; see indexByName.
     */
    HashMap<String, PortraitAndIDCardsResult> portraitByName = new HashMap<>();

    // 当前已加载缓存的最后一个背景结果
    private BaseDataResultBean<VideoBackdropBean> lastBackdropResult = null;
    // 各类型的背景缓存，避免重复请求
    private HashMap<String, BaseDataResultBean<VideoBackdropBean>> backdropCache = new HashMap<>();
    // 各类型对应的serverPath缓存
    private HashMap<String, String> serverPathCache = new HashMap<>();
    // 示例话题列表（懒加载缓存）
    private List<TextBean> sampleTopics = new ArrayList<>();

    /**
     * 单例模式获取数据管理器实例
     *
     * @return 数据管理器实例
     */
    public static DataManager getInstance() {
        // The unlocked check lets later calls skip the lock; the second check inside the lock
        // makes sure that two threads racing here create only one instance.
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加载人像结果数据
     *
     * @param callback 数据加载回调
     */
    public void loadPortraitResults(final DataCallback<List<PortraitAndIDCardsResult>> callback) {
        // The request goes out only while the cache is empty. If the server returns an empty list,
        // it is cached as empty, so the next call requests again.
        if (portraitResults.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid","aixzsq");

            ApiClient2.sendRequest(BaseApplication.getInstance(), "1200", GsonUtils.beanToJson(params),
                    new ApiCallback() {
                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) {
                                callback.onFailed(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The anonymous TypeToken subclass keeps the generic type
                            // BaseNetBean<List<PortraitAndIDCardsResult>> at runtime, so Gson can
                            // build the nested list elements.
                            BaseNetBean<List<PortraitAndIDCardsResult>> model = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<PortraitAndIDCardsResult>>>() {
                            }.getType());
                            if (model != null) {
                                if (callback != null) {
                                    // The result is cached and indexed only when a callback
                                    // exists, so a load with a null callback leaves the cache
                                    // empty.
                                    portraitResults = model.getData();
                                    // Any name that already came from loadIdCardResults is
                                    // overwritten here.
                                    indexByName(portraitResults);
                                    callback.onSuccess(portraitResults);
                                }
                            }

                        }
                    });
        } else if (callback != null) {
            // On a cache hit the callback runs at once on the caller's thread, not in a network
            // callback.
            callback.onSuccess(portraitResults);
        }
    }

    public void setPortraitBean(PortraitAndIDCardsBean item) {
        portraitBean = item;
    }

    /**
     * Fills on the first call only. Being a HashMap, it iterates in hash order, not in the order
     * of the puts.
     */
    public HashMap<String, Integer> getAlbumCovers() {
        if (albumCovers.isEmpty()) {
            albumCovers.put("热门", R.mipmap.icon_alumb_1);
            albumCovers.put("清新自然", R.mipmap.icon_alumb_2);
            albumCovers.put("梦幻少女", R.mipmap.icon_alumb_3);
            albumCovers.put("古风遗韵", R.mipmap.icon_alumb_4);
            albumCovers.put("仙姿玉质", R.mipmap.icon_alumb_5);
            albumCovers.put("新国风", R.mipmap.icon_alumb_6);
            albumCovers.put("浪漫光影", R.mipmap.icon_alumb_7);
            albumCovers.put("新春贺岁", R.mipmap.icon_alumb_8);
            albumCovers.put("民族风情", R.mipmap.icon_alumb_9);
        }
        return albumCovers;
    }

    /**
     * Builds a new list on every call, so callers may change it freely.
     */
    public List<TextBean> getToneList() {
        List<TextBean> list = new ArrayList<>();
        TextBean t1 = new TextBean(1, "幽默");
        list.add(t1);
        TextBean t2 = new TextBean(2, "惊悚");
        list.add(t2);
        TextBean t3 = new TextBean(3, "写实");
        list.add(t3);
        TextBean t4 = new TextBean(4, "离奇");
        list.add(t4);
        TextBean t5 = new TextBean(5, "激情");
        list.add(t5);
        TextBean t6 = new TextBean(6, "平实");
        list.add(t6);
        // The entry labelled 自定义 takes id -999, apart from the 1 to 6 run used by the fixed tones.
        TextBean t7 = new TextBean(-999, "自定义");
        list.add(t7);

        return list;
    }

    /**
     * Follows the same cache-then-request pattern as loadPortraitResults, but parses the whole
     * response as one ModelBean and caches its getData list.
     */
    public void loadModelBeans(final DataCallback<List<ModelBean>> callback) {
        if (modelBeans.isEmpty()) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("content", "modelPlate");
            ApiClient2.sendRequest(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(params),
                    new ApiCallback() {
                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) {
                                callback.onFailed(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The result is not null-checked before getData is called.
                            ModelBean model = GsonUtils.jsonToBean(response, ModelBean.class);
                            if (callback != null) {
                                modelBeans = model.getData();
                                callback.onSuccess(modelBeans);
                            }

                        }
                    });
        } else if (callback != null) {
            callback.onSuccess(modelBeans);
        }
    }

    /**
     * Keys entries by getName; when two entries share a name, the one indexed last wins.
     */
    private void indexByName(List<PortraitAndIDCardsResult> list) {
        for (PortraitAndIDCardsResult item : list) {
            portraitByName.put(item.getName(), item);
        }
    }

    /**
     * Returns null until a loader has indexed a result with this exact name.
     */
    public PortraitAndIDCardsResult getPortraitByName(String name) {
        return portraitByName.get(name);
    }

    /**
     * Each entry holds an id, a label, a preview shape, the width-to-height ratio as a float and a
     * pixel size string.
     */
    public List<TextBean> getAspectRatios() {
        List<TextBean> list = new ArrayList<>();
        // The float cast avoids integer division: 9 / 16 in ints would be 0, while 9 / (float) 16
        // gives 0.5625. For 3:4 the ratio is 0.75, and 1:1 passes 1.
        TextBean t1 = new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9 / (float) 16, "720x1280");
        list.add(t1);
        TextBean t2 = new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1, "720x720");
        list.add(t2);
        TextBean t3 = new TextBean(3, "3:4", R.drawable.shape_video_radio4, 3 / (float) 4, "768x1024");
        list.add(t3);
        return list;
    }

    /**
     * Builds five fixed ModelInfo entries with ids and codes in step: id "1" to "5" pairs with
     * code "10001" to "10005". They are also the fallback for loadRemoteModels when its request
     * fails.
     */
    public List<ModelInfo> getDefaultModels() {
        ModelInfo m1 = new ModelInfo();
        m1.id = "1";
        m1.icon = "http://cdn.example/Assets/ppt/ai_models/default1.png";
        m1.code = "10001";
        m1.name = "默认";
        m1.desc = "智能选择：自动调用适合模型生成PPT，满足多场景需求";
        ModelInfo m2 = new ModelInfo();
        m2.id = "2";
        m2.icon = "http://cdn.example/Assets/ppt/ai_models/deepseek.png";
        m2.code = "10002";
        m2.name = "DeepSeek";
        m2.desc = "大纲层级清晰，能精准提炼核心论点，避免冗余内容，适配专业场景需求";
        ModelInfo m3 = new ModelInfo();
        m3.id = "3";
        m3.icon = "http://cdn.example/Assets/ppt/ai_models/doubao.png";
        m3.code = "10003";
        m3.name = "豆包";
        m3.desc = "适合营销策划、新媒体运营类PPT，可提供创意标题，%n热点话题与社交传播框架";
        ModelInfo m4 = new ModelInfo();
        m4.id = "4";
        m4.icon = "http://cdn.example/Assets/ppt/ai_models/wxyy.png";
        m4.code = "10004";
        m4.name = "文心一言";
        m4.desc = "适合政府报告、教育培训类正式场合PPT，减少后期%n文字润色工作量";
        ModelInfo m5 = new ModelInfo();
        m5.id = "5";
        m5.icon = "http://cdn.example/Assets/ppt/ai_models/zpqy.png";
        m5.code = "10005";
        m5.name = "智谱清言";
        m5.desc = "强调逻辑推理与结构化输出，适合学术汇报或技术文%n档类PPT";
        // 重复调用时避免列表累积重复项
        defaultModels.clear();
        // The list is cleared just before this, so the order of these adds is the order shown and
        // no entries pile up across calls.
        defaultModels.add(m1);
        defaultModels.add(m2);
        defaultModels.add(m3);
        defaultModels.add(m4);
        defaultModels.add(m5);
        return defaultModels;
    }

    /**
     * The third argument is the pixel size and the fourth lists documents separated by "|".
     * Entries 2 and 4 share the label 2寸照 but differ in height, 579 against 531 px.
     */
    public List<TextBean> getIdPhotoSpecs() {
        List<TextBean> list = new ArrayList<>();
        TextBean t1 = new TextBean(1, "1寸照", "295×413px", "身份证|户口本|结婚证");
        list.add(t1);
        TextBean t2 = new TextBean(2, "2寸照", "413×579px", "护照|港澳通行证|签证");
        list.add(t2);
        TextBean t3 = new TextBean(3, "小1寸照", "259×377px", "驾驶证|行驶证|退伍军人证");
        list.add(t3);
        TextBean t4 = new TextBean(4, "2寸照", "413×531px", "学位证|学历证|教师资格证");
        list.add(t4);
        return list;
    }

    /**
     * Filled once with ten topics whose second argument runs from 0 to 9; later calls return the
     * same list instance.
     */
    public List<TextBean> getSampleTopics(Activity context) {
        if (sampleTopics.isEmpty()) {
            sampleTopics.add(new TextBean("高效学习方法分享",0));
            sampleTopics.add(new TextBean("新媒体运营年终述职报告",1));
            sampleTopics.add(new TextBean("可持续发展全球挑战与机遇",2));
            sampleTopics.add(new TextBean("大学生职业规划书",3));
            sampleTopics.add(new TextBean("客户专员年度总结",4));
            sampleTopics.add(new TextBean("中学语文老师的年终总结",5));
            sampleTopics.add(new TextBean("职场沟通技巧全攻略",6));
            sampleTopics.add(new TextBean("气候变化对全球农业的影响",7));
            sampleTopics.add(new TextBean("宠物店创业计划",8));
            sampleTopics.add(new TextBean("数字化转型在企业管理中的应用",9));
        }
        return sampleTopics;
    }

    /**
     * Of the three entries, only the first passes true for its boolean flag.
     */
    public List<TextBean> getMaterialTypes() {
        List<TextBean> list = new ArrayList<>();
        TextBean t1 = new TextBean("视频素材", 1, true);
        list.add(t1);
        TextBean t2 = new TextBean("相册视频", 2, false);
        list.add(t2);
        TextBean t3 = new TextBean("相册图片", 3, false);
        list.add(t3);
        return list;
    }

    /**
     * Has no cache check, so every call sends a fresh request with an empty body.
     */
    public void loadRemoteModels(final DataCallback<List<ModelInfo>> callback) {
        ApiClient2.sendRequest(BaseApplication.getInstance(), "1240", "", new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                // A failed request still reaches the caller through onSuccess, with the fixed
                // default models, so the caller never sees onFailed.
                callback.onSuccess(getDefaultModels());
            }

            @Override
            public void onSuccess(String response) {

                // Parses with a plain Gson rather than GsonUtils.buildGson, and takes the items
                // field of Data as the model list.
                Data model = new Gson().fromJson(response, Data.class);
                if (callback != null) {
                    remoteModels = model.items;
                    callback.onSuccess(remoteModels);
                }
            }
        });

    }

    /**
     * Mirrors loadPortraitResults with a different request code and its own cache. Its results go
     * into the same name index, so portrait and ID-card names share one namespace.
     */
    public void loadIdCardResults(final DataCallback<List<PortraitAndIDCardsResult>> callback) {
        if (idCardResults.isEmpty()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid","aixzsq");

            ApiClient2.sendRequest(BaseApplication.getInstance(), "1201", GsonUtils.beanToJson(params),
                    new ApiCallback() {
                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) {
                                callback.onFailed(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            BaseNetBean<List<PortraitAndIDCardsResult>> model = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<List<PortraitAndIDCardsResult>>>() {
                            }.getType());
                            if (model != null) {
                                if (callback != null) {
                                    idCardResults = model.getData();
                                    // An ID-card result whose name matches a portrait result
                                    // replaces it in portraitByName.
                                    indexByName(idCardResults);
                                    callback.onSuccess(idCardResults);
                                }
                            }

                        }
                    });
        } else if (callback != null) {
            callback.onSuccess(idCardResults);
        }
    }

    /**
     * Caches one server path per type. The map is sent only on the first request for a type, so a
     * later call with the same type but a different map still gets the cached path.
     */
    public void loadServerPath(Context context, String type, HashMap<String, Object> map, final DataCallback<String> callback) {
        // A cached null counts as absent, so a type whose path came back null is requested again.
        if (serverPathCache.get(type) != null) {
            if (callback != null) {
                callback.onSuccess(serverPathCache.get(type));
            }
            return;
        }
        ApiRequest.requestBean(context, "13005", map, new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                callback.onFailed(errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                BaseNetBean<WorkTaskBean3> model = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetBean<WorkTaskBean3>>() {
                }.getType());
                if (model != null && model.getData() != null) {
                    String serverPath = model.getData().getServerPath();
                    if (callback != null) {
                        // Caching happens only when a callback exists, as in the other loaders.
                        serverPathCache.put(type, serverPath);
                        callback.onSuccess(serverPath);
                    }
                } else {
                    // Used when the response parses to nothing or has no data object.
                    callback.onFailed("数据为空");
                }

            }
        });
    }

    /**
     * Adds landscape ratios to the portrait ones: 16 / (float) 9 is about 1.778 and 4 / (float) 3
     * about 1.333. Entries appear in the order 1, 4, 2, 3, 5, so ids do not follow list position.
     */
    public List<TextBean> getVideoAspectRatios() {
        List<TextBean> list = new ArrayList<>();
        TextBean t1 = new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9 / (float) 16, "720x1280");
        list.add(t1);
        TextBean t4 = new TextBean(4, "16:9", R.drawable.shape_video_radio1, 16/(float) 9, "1280x720");
        list.add(t4);
        TextBean t2 = new TextBean(2, "1:1", R.drawable.shape_video_radio3, 1, "720x720");
        list.add(t2);
        TextBean t3 = new TextBean(3, "3:4", R.drawable.shape_video_radio4, 3 / (float) 4, "768x1024");
        list.add(t3);
        TextBean t5 = new TextBean(5, "4:3", R.drawable.shape_video_radio4, 4 / (float) 3, "1024x768");
        list.add(t5);
        return list;
    }

    /**
     * 按类型加载视频背景数据，结果按类型缓存
     *
     * @param context  上下文
     * @param type     背景类型
     * @param callback 结果回调
     */
    public void loadVideoBackdrops(Context context, String type, final DataCallback<BaseDataResultBean<VideoBackdropBean>> callback) {
        // 命中缓存直接返回
        if (backdropCache.get(type) != null) {
            // The cached value is fetched again here rather than held in a local.
            if (callback != null) {
                callback.onSuccess(backdropCache.get(type));
            }
            return;
        }

        // Asks for page 1 with a page size of 999, so all backdrops of a type arrive in one page
        // with no further paging.
        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("pageNo", 1);
        map1.put("type", type);
        map1.put("pageSize", 999);
        ApiRequest.requestBean(context, "13007", map1, new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(String response) {
                BaseNetListBean<VideoBackdropBean> model = GsonUtils.buildGson().fromJson(response, new TypeToken<BaseNetListBean<VideoBackdropBean>>() {
                }.getType());
                if (callback != null) {
                    // A response counts as success only when it parses and its code is 0. Anything
                    // else is reported through onFailed with an empty message.
                    if (model != null && model.getCode() == 0) {
                        lastBackdropResult = model.getData();
                        // Keyed by type, so each type is requested once and later
                        // loadVideoBackdrops calls for it return at the top of the method.
                        backdropCache.put(type,lastBackdropResult);
                        callback.onSuccess(lastBackdropResult);
                    } else {
                        callback.onFailed("");
                    }
                }
            }
        });
    }

    /**
     * Each entry carries a second TextBean as a partner, so nine entries hold seventeen styles.
     * Only the first entry passes the extra true flag.
     */
    public List<TextBean> getPaintingCategories() {

        ArrayList<TextBean> list = new ArrayList<>();
        list.add(new TextBean(401, "不限定", R.mipmap.ic_ai_draw_example, true, new TextBean(202, "怪兽风格", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(201, "日系动漫", R.mipmap.ic_ai_draw_example, new TextBean(301, "游戏卡通手绘", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(101, "水墨", R.mipmap.ic_ai_draw_example, new TextBean(102, "概念艺术", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(103, "油画", R.mipmap.ic_ai_draw_example, new TextBean(104, "水彩画", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(106, "厚涂", R.mipmap.ic_ai_draw_example, new TextBean(107, "插图", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(108, "剪纸风格", R.mipmap.ic_ai_draw_example, new TextBean(109, "印象派", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(110, "2.5D人物", R.mipmap.ic_ai_draw_example, new TextBean(111, "肖像画", R.mipmap.ic_ai_draw_example)));
        list.add(new TextBean(112, "黑白素描", R.mipmap.ic_ai_draw_example, new TextBean(113, "赛博朋克", R.mipmap.ic_ai_draw_example)));
        // The last entry passes null as its partner, so code reading the partner must handle null.
        list.add(new TextBean(114, "科幻风格", R.mipmap.ic_ai_draw_example, null));
        return list;
    }

    /**
     * Returns a new empty list on each call.
     */
    public List<TextBean> getEmptyTextBeans() {
        return new ArrayList<>();
    }

    public PortraitAndIDCardsBean getPortraitBean() {
        return portraitBean;
    }

    /**
     * Sixteen themes with consecutive ids 11329 to 11344. Each id matches the number in its mipmap
     * name, so adding a theme means adding the matching resource.
     */
    public List<TextBean> getStoryThemes() {
        List<TextBean> list = new ArrayList<>();
        TextBean mightyland = new TextBean(11329, "民间故事", R.mipmap.ic_ai_11329);
        list.add(mightyland);
        TextBean girls = new TextBean(11330, "都市传奇", R.mipmap.ic_ai_11330);
        list.add(girls);
        TextBean food = new TextBean(11331, "江湖武侠", R.mipmap.ic_ai_11331);
        list.add(food);
        TextBean nature = new TextBean(11332, "仙侠玄幻", R.mipmap.ic_ai_11332);
        list.add(nature);
        TextBean sports = new TextBean(11333, "霸道总裁", R.mipmap.ic_ai_11333);
        list.add(sports);
        TextBean health = new TextBean(11334, "浪漫纯爱", R.mipmap.ic_ai_11334);
        list.add(health);
        TextBean firecracker = new TextBean(11335, "宫斗撕逼", R.mipmap.ic_ai_11335);
        list.add(firecracker);
        TextBean potplayer = new TextBean(11336, "穿越重生", R.mipmap.ic_ai_11336);
        list.add(potplayer);
        TextBean scare = new TextBean(11337, "惊悚恐怖", R.mipmap.ic_ai_11337);
        list.add(scare);
        TextBean suspect = new TextBean(11338, "推理悬疑", R.mipmap.ic_ai_11338);
        list.add(suspect);
        TextBean sfuture = new TextBean(11339, "科幻未来", R.mipmap.ic_ai_11339);
        list.add(sfuture);
        TextBean culture = new TextBean(11340, "古风历史", R.mipmap.ic_ai_11340);
        list.add(culture);
        TextBean skill = new TextBean(11341, "知识教育", R.mipmap.ic_ai_11341);
        list.add(skill);
        TextBean history = new TextBean(11342, "历史人文", R.mipmap.ic_ai_11342);
        list.add(history);
        TextBean child = new TextBean(11343, "儿童故事", R.mipmap.ic_ai_11343);
        list.add(child);
        TextBean landscape = new TextBean(11344, "风景名胜", R.mipmap.ic_ai_11344);
        list.add(landscape);
        return list;
    }


    /**
     * Pairs a duration label with a text-length hint at about 300 characters a minute: 1 minute is
     * about 300, 2 about 600, and 3 or more is 900 or more. Entry 1 is unlimited for both.
     */
    public List<TextBean> getDurationOptions() {
        List<TextBean> list = new ArrayList<>();
        TextBean t1 = new TextBean(1, "不限", "不限");
        list.add(t1);
        TextBean t2 = new TextBean(2, "1分钟左右", "300字左右");
        list.add(t2);
        TextBean t3 = new TextBean(3, "2分钟左右", "600字左右");
        list.add(t3);
        TextBean t4 = new TextBean(4, "3分钟以上", "900字以上");
        list.add(t4);
        return list;
    }

    /**
     * Returns a one-item list holding the cover path, after putting a copy of the bg_preview
     * resource at that path.
     */
    public List<String> prepareCoverPaths(DBWorkInfo workInfo, int fileId) {

        // The path wraps the id in plus signs; for fileId 7 and a save path of /a it becomes
        // "/a/+7+.jpg".
        String coverPath = workInfo.getSaveImagePath() + "/+" + fileId + "+.jpg";
        // Deleting first means the exist check below normally fails, so the placeholder is copied
        // fresh on every call rather than an older file being kept.
        FileUtil.delFile(coverPath);
        if (!FileUtil.isExist(coverPath)) {
            int resId = R.mipmap.bg_preview;
            FileUtil.copyResourceToPath(BaseApplication.getInstance(), resId, coverPath);
        }
        List<String> list = new ArrayList<>();
        list.add(coverPath);
        return list;
    }


    /**
     * Uses the same request code as loadModelBeans; the content value and the added appid select
     * painting styles instead of model plates.
     */
    public void loadPaintingStyles(final DataCallback<List<PaintingStyleBean>> callback) {
        if (paintingStyles.isEmpty()) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("content", "mixWenImgStyle");
            params.put("appid", "aixzsq");
            ApiClient2.sendRequest(BaseApplication.getInstance(), "1185", GsonUtils.beanToJson(params),
                    new ApiCallback() {
                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) {
                                callback.onFailed(errorMsg);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            // The whole response is read as one PaintingStyleBean whose getData
                            // list holds the styles; the parsed model is not null-checked.
                            PaintingStyleBean model = GsonUtils.jsonToBean(response, PaintingStyleBean.class);
                            ArrayList<PaintingStyleBean> beans = model.getData();
                            if (callback != null) {
                                paintingStyles = beans;
                                callback.onSuccess(paintingStyles);
                            }

                        }
                    });
        } else if (callback != null) {
            callback.onSuccess(paintingStyles);
        }
    }

    /**
     * Cached after the first call, as long as the list is not emptied, so findResolution always
     * searches the same two entries.
     */
    public List<TextBean> getResolutions() {
        // A list that callers have emptied is rebuilt here, not returned.
        if (textList != null && !textList.isEmpty()) return textList;

        textList = new ArrayList<>();
        textList.add(new TextBean(1, "9:16", R.drawable.shape_video_radio1, 9 / (float) 16, "720x1280"));
        textList.add(new TextBean(4, "16:9", R.drawable.shape_video_radio2, 16 / (float) 9, "1280x720"));

        return textList;
    }


    /**
     * Matches on the pixel string, not on the ratio label. For example "1280x720" returns the 16:9
     * entry.
     */
    public TextBean findResolution(String resolution) {
        if (StringUtil.isEmpty(resolution)) {
            // A null or empty input falls back to the first entry, 9:16.
            return DataManager.getInstance().getResolutions().get(0);
        }

        List<TextBean> textBeans = DataManager.getInstance().getResolutions();
        for (TextBean tb : textBeans) {
            if (resolution.equals(tb.resolution)) {
                return tb;
            }
        }
        // An unknown string such as "720x720" also falls back to the first entry, since only two
        // sizes exist here.
        return textBeans.get(0);
    }

    /**
     * Each entry holds an id, a title, a hint and an icon; the hints say whether the source allows
     * multiple or single selection.
     */
    public List<TextBean> getMaterialSources() {
        List<TextBean> list = new ArrayList<>();
        TextBean t1 = new TextBean(1, "使用相册图片", "选择相册中图片，支持多选", R.mipmap.icon_album_photo);
        list.add(t1);
        TextBean t2 = new TextBean(2, "使用相册视频", "选择相册中视频，仅单选", R.mipmap.icon_album_video);
        list.add(t2);
        TextBean t3 = new TextBean(3, "使用素材库视频", "选择素材库中视频，仅单选", R.mipmap.icon_floder2);
        list.add(t3);

        // Only this fourth entry starts selected, and it gets an empty nested TextBean so code
        // reading mTextBean does not meet null.
        TextBean t4 = new TextBean(4, "智能绘制素材", "系统自动根据文案生成画面", R.mipmap.icon_ai_camera2);
        t4.selected = true;
        t4.mTextBean = new TextBean();
        list.add(t4);
        return list;
    }

    /**
     * Filled once. Each style gives two hex colours, the value 0.1f and a preview icon.
     */
    public List<TextColorStyle> getTextColorStyles() {
        if (textColorStyles.isEmpty()) {
            // The first style pairs #FFFFFF with #000000; the third swaps the same two colours.
            textColorStyles.add(new TextColorStyle("#FFFFFF", "#000000", 0.1f, R.mipmap.icon_text_style_a));
            textColorStyles.add(new TextColorStyle("#FFF77B", "#000000", 0.1f, R.mipmap.icon_text_style_b));
            textColorStyles.add(new TextColorStyle("#000000", "#FFFFFF", 0.1f, R.mipmap.icon_text_style_c));
            textColorStyles.add(new TextColorStyle("#FFFFFF", "#F49292", 0.1f, R.mipmap.icon_text_style_d));
            textColorStyles.add(new TextColorStyle("#000000", "#000000", 0.1f, R.mipmap.icon_text_style_e));
        }
        return textColorStyles;
    }

    /**
     * Unlike the other loaders, it delivers every result, including failures and cache hits,
     * through mainHandler, so callbacks always run on the main thread.
     */
    public void loadExampleVideos(final DataCallback<List<ExampleVideoCategory>> callback) {
        if (exampleCategories.isEmpty()) {

            HashMap<String, Object> params = new HashMap<>();
            params.put("type", "v2");
            ApiClient2.sendRequest(BaseApplication.getInstance(), "1197", GsonUtils.beanToJson(params),
                    new ApiCallback() {
                        @Override
                        public void onFailed(final String errorMsg) {
                            // errorMsg is final so the posted Runnable can capture it.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFailed(errorMsg);
                                    }
                                }
                            });

                        }

                        @Override
                        public void onSuccess(String response) {
                            ExampleVideoInfo model = GsonUtils.jsonToBean(response, ExampleVideoInfo.class);
                            ArrayList<ExampleVideoCategory> data = model.getData();
                            // The parsed list is passed on but not stored in exampleCategories, so
                            // each call sends the request again.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    if (callback != null) {
                                        callback.onSuccess(data);
                                    }
                                }
                            });


                        }
                    });
        } else {
            // Even a cache hit is posted rather than called directly, so the callback never runs
            // before this method returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (callback != null) {
                        callback.onSuccess(exampleCategories);
                    }
                }
            });
        }
    }
}
