/*
 * Hosts the assistant screen: a sliding tab bar over a ViewPager of per-category list pages, plus
 * a search field whose live results appear in a separate list. onCreateView finds the views,
 * registers with RxBus and then calls setupViews. setupViews builds one
 * PrivateAssistantSortFragment per tab title, restricts what can be typed, and wires a text
 * watcher to searchAssistants. searchAssistants matches titles against the full assistant list
 * from Utils and shows or hides the result list. Tapping a result opens ChatActivity and then
 * resets the search.
 */
package com.xh.xzsq.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.creater.AggregateSearchActivity;
import com.xh.xzsq.activity.creater.ChatActivity;
import com.xh.xzsq.adapter.PagerAdapter;
import com.xh.xzsq.adapter.recyclerview.BaseClickRecyclerAdapter;
import com.xh.xzsq.adapter.recyclerview.TextAdapter2;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PrivateAssistantFragment extends BaseFragment{

    private LinearLayout rootLayout;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;

    /**
     * Array order fixes each page's index. Position 0 shows every assistant, and positions 1 to 4
     * show only entries whose TextBean.type equals that position.
     */
    String[] tabTitles = new String[]{"全部","学习助理","事业助理","文娱助理","情感助理"};

    private LinearLayout contentLayout;

    private EditText searchEditText;

    private RecyclerView searchResultView;

    private TextAdapter2 adapter;

    private List<TextBean> cachedAssistants = null;
    /**
     * The same list instance is cleared and refilled on every query and is the one handed to the
     * adapter.
     */
    List<TextBean> searchResults = new ArrayList<>();

    private void setupViews(){
        Utils.setStatusBar(getActivity(),rootLayout);
        // 设置 ViewPager 适配器
        fragments.clear();
        for (int i = 0;i < tabTitles.length;i++){
            fragments.add(PrivateAssistantSortFragment.newInstance(i));
        }
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of five covers the four other pages on either side of any page, so every page
        // stays created and its list is not rebuilt when swiping.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
        tabLayout.setViewPager(viewPager,tabTitles);

        // Accepts typed or pasted text only when every inserted character is a letter, a digit,
        // '_' or '-'. Character.isLetterOrDigit also accepts non-Latin letters such as CJK
        // characters.
        searchEditText.setFilters(new InputFilter[] {
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        for (int i = start; i < end; i++) {
                            if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_")
                                    && !Character.toString(source.charAt(i)).equals("-")) {
                                // Returning "" discards the whole inserted run, not just the bad
                                // character; pasting "ab c" inserts nothing, because the space
                                // fails. Returning null below keeps the input unchanged.
                                return "";
                            }
                        }
                        return null;
                    }
                }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text only hides the result list; the adapter keeps the last
                // results.
                if (TextUtils.isEmpty(s)){
                    searchResultView.setVisibility(View.GONE);
                }else {
                    // 搜索关键词改变时执行实时搜索
                    searchAssistants(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter = new TextAdapter2(requireContext(),R.layout.item_peivate_assistant);

        adapter.setOnItemClickListener(new BaseClickRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                TextBean textBean = adapter.getItem(position);
                Intent intent = new Intent(requireActivity(), ChatActivity.class);
                intent.putExtra("TITLE",textBean.title);
                intent.putExtra("TEXT",textBean.text);
                startActivity(intent);
                // Resetting after the launch matters: setText("") fires onTextChanged with empty
                // text, which hides the list again and leaves no stale query.
                searchResultView.setVisibility(View.GONE);
                searchEditText.setText("");
            }
        });
        adapter.setOnItemLongClickListener(new BaseClickRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                return false;
            }
        });
        searchResultView.setLayoutManager(new LinearLayoutManager(requireContext()));
        searchResultView.setAdapter(adapter);

        // A click on the field also opens AggregateSearchActivity with isAiTalk set to true, while
        // typed text still goes through the watcher above.
        searchEditText.setOnClickListener(v -> {
            Intent intent = new Intent(requireActivity(), AggregateSearchActivity.class);
            intent.putExtra("isAiTalk",true);
            startActivity(intent);
        });
    }

    /**
     * Matches by case-sensitive substring on the title, over a newly fetched full list rather than
     * the per-tab lists. The query "ab" matches "ab" and "xaby" but not "Ab".
     */
    private void searchAssistants(String query) {
        // 获取搜索结果并更新RecyclerView数据
        searchResults.clear();
        List<TextBean> searchSource = Utils.getPrivateAssistant();
        for (TextBean tb : searchSource) {
            if(tb.title.contains(query)){
                searchResults.add(tb);
            }
        }
        // 若搜索结果为空 则隐藏列表
        if (searchResults.size()==0){
            // With no match the list is hidden, but the adapter still holds the previous results
            // until the next match replaces them.
            searchResultView.setVisibility(View.GONE);
        }else {
            // 显示列表
            searchResultView.setVisibility(View.VISIBLE);
            adapter.setData(searchResults);
            // A full refresh is needed because the adapter gets back the same list object, now
            // with new contents.
            adapter.notifyDataSetChanged(); // 刷新RecyclerView
        }
    }

    /**
     * Must run before setupViews, which uses every view looked up here.
     */
    private void initViews(View view){
        rootLayout = view.findViewById(R.id.m_root_ll);
        tabLayout = view.findViewById(R.id.m_slide_tab);
        viewPager = view.findViewById(R.id.viewpager);
        searchEditText = view.findViewById(R.id.search_et);
        searchResultView = view.findViewById(R.id.search_sort_rv);
        contentLayout = view.findViewById(R.id.content_ll);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with no parent means the layout root's XML layout params are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_private_assistant,null);
        initViews(view);
        RxBus.get().register(this);
        setupViews();
        return view;
    }
}
