/*
 * Lists Anchor entries for one type string in a RecyclerView, lets the user preview an anchor's
 * audio and pick one as the current anchor. Loading is deferred: onCreateView sets prepared and
 * calls BaseFragment's tryLazyLoad, and the lazyLoad override runs loadData. loadData arms a
 * pull-to-refresh whose listener builds the list on BackgroundExecutor and hands adapter setup to
 * post. Type "0" reads the collected anchors from the "ANCHOR_COLLECT_DATA" JSON through
 * AppEventLogger; other types come from AnchorManager. RxBus events refresh the collection or the
 * selection mark, and playback is stopped on pause, stop and clip completion.
 */
package com.xh.xzsq.fragment;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mingyang.common.utils.AppEventLogger;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.DubbingAnchorAdapter;
import com.xh.media.manager.BackgroundExecutor;
import com.xh.media.manager.AnchorPlayer;
import com.xh.xzsq.manager.bean.Anchor;
import com.xh.anchor.tts.AnchorManager;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.TransientAnchorHelper;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import com.xh.xzsq.adapter.recyclerview.DubbingPlayback;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * One tab of anchors; its type string comes from newInstance.
 */
public class AnchorListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Replaced by AnchorManager's list for ordinary types and appended to for the collection type
     * "0".
     */
    private List<Anchor> anchors = new ArrayList<>();
    /**
     * Stays null until the refresh work posts its setup, so every use checks for null.
     */
    private DubbingAnchorAdapter adapter;
    /**
     * Null until loadData reads the arguments; "0" marks the collection tab.
     */
    String type;

    public static AnchorListFragment newInstance(String type) {
        AnchorListFragment fragment = new AnchorListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        if (getArguments() != null) {
            type = getArguments().getString("type");
            Log.d("AnchorDebug", "mType获取成功: " + type);
            // Starts the refresh that drives loading; load-more is turned off because the whole
            // list arrives in one pass.
            refreshLayout.autoRefresh();
            Log.d("AnchorDebug", "autoRefresh已调用");
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout1) {
                    Log.d("AnchorDebug", "onRefresh事件触发");
                    BackgroundExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("AnchorData", "mType=" + type + ", 开始加载数据");

                            if ("0".equals(type)) {
                                String anchorJson = (String) AppEventLogger.get("ANCHOR_COLLECT_DATA", "[]");
                                Log.d("AnchorData", "收藏数据JSON: " + anchorJson);

                                List<Anchor> collect = GsonUtils.jsonToList(anchorJson, Anchor.class);
                                Log.d("AnchorData", "收藏数据解析结果: " + (collect != null ? collect.size() : "null"));

                                // Collected anchors are appended to whatever anchors already
                                // holds.
                                anchors.addAll(collect);
                            } else {
                                // The list reference from AnchorManager becomes anchors itself.
                                anchors = AnchorManager.getInstance().getAnchorsByType(type);
                                Log.d("AnchorData", "分类数据加载结果: " + (anchors != null ? anchors.size() : "null"));
                            }

                            // Marks only the anchor whose id equals the current anchor's id; with
                            // current id "a2" and ids a1, a2, a3, only a2 is selected. The current
                            // anchor and its nested getters are dereferenced unchecked, so a
                            // current anchor must already be set.
                            for (Anchor anchor : anchors) {
                                if (AnchorManager.getInstance().getCurrentAnchor().getDetail().getAnchor().getId().equals(anchor.getDetail().getAnchor().getId())) {
                                    anchor.setSelected(true);
                                } else {
                                    anchor.setSelected(false);
                                }
                            }

                            Log.d("AnchorData", "最终数据量: " + anchors.size());

                            // Adapter, layout manager and divider are created inside post, after
                            // the list is complete.
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter = new DubbingAnchorAdapter(getActivity());
                                    adapter.setAnchors(anchors);
                                    adapter.setPlayListener(new DubbingPlayback.PlayListener() {
                                        @Override
                                        public void onAnchorSelected(int position) {
                                            // position indexes anchors, which must match the
                                            // adapter's order.
                                            Anchor anchor = anchors.get(position);
                                            AnchorManager.getInstance().setCurrentAnchor(anchor);
                                            AnchorManager.getInstance().setDisabled(false);
                                            // Notifies "refresh" subscribers with type "anchor",
                                            // then closes the hosting activity.
                                            RxBus.get().post("refresh", new BusEvent("anchor"));
                                            getActivity().finish();
                                        }

                                        @Override
                                        public void onPlayClicked(String url, boolean play) {
                                            // Stopping first means only one clip plays at a time;
                                            // play false just leaves it stopped.
                                            AnchorPlayer.stop();
                                            if (play) {
                                                AnchorPlayer.play(url, new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {
                                                        // Playback starts only once the player reports it is
                                                        // prepared.
                                                        mp.start();
                                                    }
                                                }, new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        // When a clip ends, stopPlayback also clears the
                                                        // adapter's play position.
                                                        stopPlayback();
                                                    }
                                                });
                                            } else {
                                                AnchorPlayer.stop();
                                            }
                                        }
                                    });
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
                                    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                        // The divider drawable is loaded once per decoration and
                                        // reused for every row.
                                        private final Drawable divider = ContextCompat.getDrawable(requireContext(), R.drawable.divider_line);

                                        @Override
                                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                            super.getItemOffsets(outRect, view, parent, state);
                                            // 跳过最后一项的边距
                                            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                                                // Reserves room under each row except the last; with
                                                // five items, positions 0 to 3 get the offset and
                                                // position 4 none.
                                                outRect.bottom = divider.getIntrinsicHeight();
                                            }
                                        }

                                        @Override
                                        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                            // The divider spans the width inside the
                                            // RecyclerView's horizontal padding.
                                            int left = parent.getPaddingLeft() + Utils.dip2px(requireContext(), 0);
                                            int right = parent.getWidth() - parent.getPaddingRight() - Utils.dip2px(requireContext(), 0);

                                            int childCount = parent.getChildCount();
                                            for (int i = childCount - 1; i >= 0; i--) {
                                                View child = parent.getChildAt(i);
                                                // 跳过最后一项的分割线
                                                if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
                                                    continue;
                                                }

                                                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                                                // Drawn in the gap reserved by getItemOffsets: a
                                                // child bottom of 200 with no margin and a divider
                                                // height of 2 gives bounds 200 to 202.
                                                int top = child.getBottom() + params.bottomMargin;
                                                int bottom = top + divider.getIntrinsicHeight();

                                                divider.setBounds(left, top, right, bottom);
                                                divider.draw(c);
                                            }
                                        }
                                    });
                                }
                            });
                            // Refresh is then disabled, so the list is loaded once per view.
                            refreshLayout.finishRefresh(true);
                            refreshLayout.setEnableRefresh(false);
                        }
                    });
                }
            });

        } else {
            // Without arguments nothing is armed and the list stays empty.
            Log.e("AnchorDebug", "getArguments()返回null");
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        refreshLayout = view.findViewById(R.id.smartRefreshLayout);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached; the fragment
        // manager attaches it.
        View view = inflater.inflate(R.layout.fragment_anchor_list, container, false);
        initView(view);
        RxBus.get().register(this);
        // prepared tells BaseFragment's lazy-load check that the views exist.
        prepared = true;
        tryLazyLoad();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses a playing clip, then stopPlayback stops it and clears the row's play state.
        if(AnchorPlayer.isPlaying()){
            AnchorPlayer.pause();
        }
        stopPlayback();
    }

    /**
     * The annotation names the main thread and the "refresh" tag; the event's type picks the
     * action.
     */
    @Subscribe(thread = com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh(BusEvent event) {
        switch (event.type) {
            // The collection tab rebuilds from the stored JSON; other tabs only redraw.
            case "ANCHOR_COLLECT_DATA":
                if ("0".equals(type)) {
                    anchors.clear();
                    List<Anchor> ts = GsonUtils.jsonToList((String) AppEventLogger.get("ANCHOR_COLLECT_DATA", "[]"), Anchor.class);
                    anchors.addAll(ts);
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            // Marks the anchor matching TransientAnchorHelper's transient anchor; when none is
            // set, every anchor is deselected.
            case "ANCHOR_SELECT":
                for (int i = 0; i < anchors.size(); i++) {
                    if (TransientAnchorHelper.getInstance().getTransientAnchor() != null && TransientAnchorHelper.getInstance().getTransientAnchor().getDetail().getAnchor().getId().equals(anchors.get(i).getDetail().getAnchor().getId())) {
                        anchors.get(i).setSelected(true);
                    } else {
                        anchors.get(i).setSelected(false);
                    }
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
        }


    }

    @Override
    public void onStop() {
        super.onStop();
        // Audio never keeps playing once the fragment is no longer visible.
        stopPlayback();
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    /**
     * A play position of -1 means no row shows as playing.
     */
    private void stopPlayback() {
        AnchorPlayer.stop();
        if (adapter != null) {
            adapter.setPlayPosition(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // loadData runs after the base lazy-load work.
        loadData();
    }
}
