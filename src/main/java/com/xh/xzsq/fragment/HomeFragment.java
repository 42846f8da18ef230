/*
 * Builds the home tab: initViews binds the layout's views and routes every click to a few
 * dispatchers, then loadContent fills the banner, the scrolling notice and both feature grids. In
 * the writing grid, a tile's position indexes three parallel arrays for title, description and
 * icon, and openWriteFeature maps the same index to a screen, so the arrays and the switch cases
 * must stay in the same order. Most features open their own activity, while several go through
 * startCreaterActivity, which looks up a sort by prompt id in SortDataCache and passes it to
 * CreaterActivity. Every launch first logs an entry event under the home-page label through
 * UmengUtil.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.baseutils.widget.GridViewForScrollView;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AIDrawActivtity;
import com.xh.xzsq.activity.creater.ChangeTextActivity2;
import com.xh.xzsq.activity.creater.CreaterActivity;
import com.xh.xzsq.activity.creater.ExtractCopyActivity;
import com.xh.xzsq.activity.creater.RemoveWatermarkActivity;
import com.xh.xzsq.activity.home.AIContinueActivity;
import com.xh.xzsq.activity.home.AICreateActivity;
import com.xh.xzsq.activity.home.AIVideoActivity;
import com.xh.xzsq.activity.home.CheckWordsActivity;
import com.xh.xzsq.activity.home.CompareActivity;
import com.xh.xzsq.activity.home.LongTextWriteActivity;
import com.xh.xzsq.activity.home.OriginalActivity;
import com.xh.xzsq.activity.home.SubtitleActivity;
import com.xh.xzsq.activity.home.Summary2Activity;
import com.xh.xzsq.activity.home.WritingIllustrationsActivity;
import com.xh.xzsq.activity.home.YearEndTopicActivity;
import com.xh.xzsq.adapter.ImageOptionAdapter;
import com.xh.xzsq.adapter.WriteGridAdapter;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.SortDataCache;
import com.xh.xzsq.network.bean.CreaterInfo;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.ppt.AIPPTActivity;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.UmengUtil;
import com.xh.xzsq.widget.AutoScrollTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private View createLayout;
    private View continueLayout;
    private ImageView bannerImage;
    private GridViewForScrollView writeGridView;
    private GridViewForScrollView imageGridView;
    private AutoScrollTextView scrollTextView;
    private TextView suggestionView;
    List<CreaterInfo> createrInfos;

    WriteGridAdapter writeAdapter;
    ImageOptionAdapter imageAdapter;

    /**
     * Index i here, in writeDescriptions and in writeIcons describes the same tile, and case i in
     * openWriteFeature decides where it leads. All three arrays hold 22 entries, for cases 0 to
     * 21. The grid label and the label that is logged or passed on can differ: tile 13 shows 工作汇报
     * but opens the creator titled 工作报告.
     */
    String[] writeTitles = new String[]{"长文本生成", "文章配图", "文本纠错", "敏感词检测", "AI绘画", "文案提取", "PPT大纲"
            , "去水印", "文章续写", "摘要生成", "全文写作", "新媒体写作", "爆款标题", "工作汇报", "视频脚本", "影视解说", "教案助手"
            , "写小说", "学科出题", "文本对比", "简繁转换", "年终总结"
    };
    String[] writeDescriptions = new String[]{"一句话生成万字长文", "创作图文文章", "AI智能纠正错别字",
            "提前审核文本", "AI智能绘画", "提取音视频文案", "AI帮你写PPT大纲", "一键去除短视频水印", "AI智能续写文本",
            "一键生成文本摘要", "自动生成完整文章", "一键创作高质量文章", "引人入胜的标题", "轻松拿捏工作",
            "丰富的视频脚本内容", "影视剧情解说文案", "合理设计课程教案", "AI智能撰写精彩小说", "生成各个学科试题", "对比文本标出不同",
            "自由转换简繁体", "总结一年的工作情况"
    };

    int[] writeIcons = new int[]{
            R.mipmap.icon_home_cwb, R.mipmap.icon_home_wzpt, R.mipmap.icon_home_wbjc, R.mipmap.icon_home_mgcjc, R.mipmap.icon_home_aihh
            , R.mipmap.icon_copywriting_extraction, R.mipmap.icon_writting, R.mipmap.icon_remove_watermark, R.mipmap.icon_continue
            , R.mipmap.icon_home_summary, R.mipmap.icon_qwxz, R.mipmap.icon_sample_essay, R.mipmap.icon_home_subtitle, R.mipmap.icon_baogao
            , R.mipmap.icon_video_script, R.mipmap.icon_movie_explain, R.mipmap.icon_teach_assistant, R.mipmap.icon_novel, R.mipmap.icon_subject_topic
            , R.mipmap.icon_home_compare, R.mipmap.icon_transform, R.mipmap.icon_year_end_summary
    };
    /**
     * Four image tiles, one for each of cases 0 to 3 in openImageFeature. This grid gets icons
     * only, with no titles or descriptions.
     */
    int[] imageIcons = new int[]{R.mipmap.icon_home_aisp, R.mipmap.icon_home_aippt
            , R.mipmap.icon_home_aicz, R.mipmap.icon_home_aigx};


    private void refreshData() {


    }

    private void onCreateClick(View view) {
        handleCardClick(view);
    }

    /**
     * Must run before loadContent, which reads the fields assigned here. The two cards share
     * handleCardClick, which tells them apart by view id, and each grid click passes on only its
     * position.
     */
    private void initViews(View view) {
        writeGridView = view.findViewById(R.id.m_write_gv);
        imageGridView = view.findViewById(R.id.m_img_gv);
        scrollTextView = view.findViewById(R.id.switcher);
        suggestionView = view.findViewById(R.id.creative_suggestion_iv);

        bannerImage = view.findViewById(R.id.m_banner_iv );

        createLayout = view.findViewById(R.id.m_create_ll);
        continueLayout = view.findViewById(R.id.m_continue_ll);
        createLayout.setOnClickListener(v -> {
            onCreateClick(v);

        });
        continueLayout.setOnClickListener(v -> {
            onContinueClick(v);

        });
        writeGridView.setOnItemClickListener((parent, view1, position, id) -> {
            onWriteItemClick(parent, view1, position, id);

        });
        imageGridView.setOnItemClickListener((parent, view1, position, id) -> {
            onImageItemClick(parent, view1, position, id);

        });
    }

    // Opens the generic creator screen for the sort with the given prompt id.
    private void startCreaterActivity(Intent intent, String title, String promptId) {
        // The sort comes from the shared SortDataCache, so the cache must be filled before a tile
        // that uses this path is tapped. If no sort is found, nothing is started.
        SortInfo sort = SortDataCache.getInstance().findSortByPromptId(promptId);
        if (sort == null)
            return;
        intent.setClass(getActivity(), CreaterActivity.class);
        // The given title is sent only when the sort that was found carries exactly the prompt id
        // asked for. Otherwise CreaterActivity gets no title extra, but the sort's own prompt id
        // and creators are still sent.
        if (promptId.equals(sort.promptId))
            intent.putExtra("title", title);
        intent.putExtra("promptId", sort.promptId);
        // The cast selects the Serializable overload of putExtra. It throws ClassCastException at
        // runtime if the list's actual type is not Serializable.
        intent.putExtra("creaters", (Serializable) sort.creaters);
        startActivity(intent);
    }

    /**
     * Has the same body as onCreateClick. Both rely on handleCardClick reading the clicked view's
     * id, so the card that was tapped, not the listener, picks the target.
     */
    private void onContinueClick(View view) {
        handleCardClick(view);
    }

    private void openImageFeature(int position) {
        Intent intent = new Intent();
        // Positions outside 0 to 3 match no case and start nothing. Cases 2 and 3 open the same
        // screens, with the same event labels, as the create and continue cards in
        // handleCardClick.
        switch (position) {
            case 0: {

                UmengUtil.enterEvent("首页", "AI视频");
                intent.setClass(getActivity(), AIVideoActivity.class);
                startActivity(intent);

            }
            break;
            case 1: {
                UmengUtil.enterEvent("首页", "AIPPT");
                intent.setClass(getActivity(), AIPPTActivity.class);
                startActivity(intent);
            }
            break;
            case 2: {
                UmengUtil.enterEvent("首页", "AI创作");
                intent.setClass(getActivity(), AICreateActivity.class);
                startActivity(intent);
            }
            break;
            case 3: {
                UmengUtil.enterEvent("首页", "文案改写");
                intent.setClass(getActivity(), OriginalActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        openImageFeature(position);
    }

    private void loadContent() {

        // With the year-end flag on, the banner gets the year image and a click listener that
        // opens the year-end topic. Otherwise only the plain image is set and the banner has no
        // listener.
        if (ConfigManager.getInstance().isYearEndShown()) {
            bannerImage.setImageResource(R.mipmap.bg_home_year);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), YearEndTopicActivity.class));
                    UmengUtil.exportEvent("首页", "年终专题");

                }
            });
        } else {
            bannerImage.setImageResource(R.mipmap.bg_home);
        }
        // The notice list has three lines, or four when AppConstants.CachedAccount equals "oppo";
        // in that case the extra line comes second. The first line is set directly so the view
        // shows text before scrolling starts.
        List<String> messages = new ArrayList<>();
        messages.add("AI智能引擎8.0全新上线，更准更快");

        if ("oppo".equals(AppConstants.CachedAccount)) {
            messages.add("严禁利用功能进行违法违规活动");
        }
        messages.add("AI智能一键生成产品文案");

        messages.add("AI智能续写文案，自动生成合理段落");
        scrollTextView.setText(messages.get(0));
        scrollTextView.setList(messages);
        scrollTextView.startScroll();


        // The adapters take the arrays as they are. The positions the grids report on click are
        // the indexes that openWriteFeature and openImageFeature switch on.
        writeAdapter = new WriteGridAdapter(getActivity());
        writeAdapter.setTitles(writeTitles);
        writeAdapter.setIcons(writeIcons);
        writeAdapter.setDescriptions(writeDescriptions);
        writeGridView.setAdapter(writeAdapter);

        imageAdapter = new ImageOptionAdapter(getActivity());
        imageAdapter.setIcons(imageIcons);
        imageGridView.setAdapter(imageAdapter);


        refreshData();
    }

    private void openAiCreate() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AICreateActivity.class);
        startActivity(intent);
    }

    private void onWriteItemClick(AdapterView<?> parent, View view, int position, long id) {

        openWriteFeature(position);
    }

    private void handleCardClick(View view) {
        Intent intent = new Intent();

        int viewId = view.getId();
        // Any other view id fails both checks and starts nothing.
        if (viewId == R.id.m_create_ll) {
            UmengUtil.enterEvent("首页", "AI创作");
            intent.setClass(getActivity(), AICreateActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.m_continue_ll) {
            UmengUtil.enterEvent("首页", "文案改写");
            intent.setClass(getActivity(), OriginalActivity.class);
            startActivity(intent);

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout is not attached here; the fragment host adds
        // the returned view.
        View view = inflater.inflate(R.layout.fragment_home, null);
        initViews(view);
        RxBus.get().register(this);
        // Runs after initViews, because it dereferences bannerImage, scrollTextView and the grid
        // views.
        loadContent();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for events posted with the refresh tag. Only the types "login" and
     * "userinfo" reach refreshData, and other types are ignored. A null type throws at the equals
     * call.
     */
    @Subscribe(tags = {
            @Tag("refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent refresh) {

        String type = refresh.type;
        if (type.equals("login")) {
            refreshData();
        } else if (type.equals("userinfo")) {
            refreshData();
        }

    }

    /**
     * Public, so code outside the grid can open a writing feature by tile index. Cases that call
     * startCreaterActivity hand over the fresh intent, which gets its target class there, while
     * the other cases set their own activity class. Prompt ids are passed as strings; tile 2, for
     * example, passes "11281". Positions above 21 match no case and start nothing.
     */
    public void openWriteFeature(int position) {

        Intent intent = new Intent();
        switch (position) {
            case 0: {
                UmengUtil.enterEvent("首页", "长文本写作");
                intent.setClass(getActivity(), LongTextWriteActivity.class);
                startActivity(intent);
            }
            break;
            case 1: {
                UmengUtil.enterEvent("首页", "文章配图");
                intent.setClass(getActivity(), WritingIllustrationsActivity.class);
                startActivity(intent);
            }
            break;
            case 2: {
                UmengUtil.enterEvent("首页", "文本纠错");
                // Same path as tiles 6, 10, 11, 13 to 18 and 21: the visible title goes along only
                // if the cached sort for this prompt id matches it exactly.
                startCreaterActivity(intent, "文本纠错", "11281");
            }
            break;
            case 3: {
                UmengUtil.enterEvent("首页", "敏感词检测");
                intent.setClass(getActivity(), CheckWordsActivity.class);
                startActivity(intent);
            }
            break;
            case 4: {
                UmengUtil.enterEvent("首页", "AI绘画");
                intent.setClass(getActivity(), AIDrawActivtity.class);
                startActivity(intent);
            }
            break;

            case 5: {
                UmengUtil.enterEvent("首页", "提取文案");
                intent.setClass(getActivity(), ExtractCopyActivity.class);
                startActivity(intent);

            }
            break;
            case 6: {
                UmengUtil.enterEvent("首页", "PPT大纲");
                startCreaterActivity(intent, "PPT大纲", "157");

            }
            break;
            case 7: {

                UmengUtil.enterEvent("首页", "短视频去水印");
                intent.setClass(getActivity(), RemoveWatermarkActivity.class);
                startActivity(intent);
            }
            break;
            case 8: {

                UmengUtil.enterEvent("首页", "文章续写");
                intent.setClass(getActivity(), AIContinueActivity.class);
                startActivity(intent);
            }
            break;
            case 9: {

                UmengUtil.enterEvent("首页", "摘要生成");
                intent.setClass(getActivity(), Summary2Activity.class);
                startActivity(intent);
            }
            break;
            case 10: {
                UmengUtil.enterEvent("首页", "全文写作");
                startCreaterActivity(intent, "全文写作", "11402");

            }
            break;

            case 11: {
                UmengUtil.enterEvent("首页", "新媒体写作");
                startCreaterActivity(intent, "新媒体写作", "78");

            }
            break;
            case 12: {
                UmengUtil.enterEvent("首页", "爆款标题");
                intent.setClass(getActivity(), SubtitleActivity.class);
                startActivity(intent);
            }
            break;
            case 13: {
                UmengUtil.enterEvent("首页", "工作报告");
                startCreaterActivity(intent, "工作报告", "93");
            }
            break;
            case 14: {
                UmengUtil.enterEvent("首页", "视频脚本");
                startCreaterActivity(intent, "视频脚本", "119");
            }
            break;
            case 15: {
                UmengUtil.enterEvent("首页", "影视解说");
                startCreaterActivity(intent, "影视解说", "127");

            }
            break;
            case 16: {
                UmengUtil.enterEvent("首页", "教案助手");
                startCreaterActivity(intent, "教案助手", "128");

            }
            break;
            case 17: {


                UmengUtil.enterEvent("首页", "写小说");
                startCreaterActivity(intent, "写小说", "70");
            }
            break;
            case 18: {

                UmengUtil.enterEvent("首页", "学科出题");
                startCreaterActivity(intent, "学科出题", "11401");
            }
            break;
            case 19: {
                UmengUtil.enterEvent("首页", "文本对比");
                intent.setClass(getActivity(), CompareActivity.class);
                startActivity(intent);

            }
            break;
            case 20: {
                UmengUtil.enterEvent("首页", "简繁转换");
                intent.setClass(getActivity(), ChangeTextActivity2.class);
                startActivity(intent);

            }
            break;
            case 21: {
                UmengUtil.enterEvent("首页", "年终总结");
                startCreaterActivity(intent, "年终总结", "11361");

            }
            break;


        }
    }
}
