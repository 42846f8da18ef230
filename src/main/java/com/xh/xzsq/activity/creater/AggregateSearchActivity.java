/*
 * Search screen that filters two catalogues against the text in searchEt: creation categories
 * parsed from the asset sort.data, and private-assistant entries from Utils.getPrivateAssistant.
 * Typing, tapping a trending word or pressing search_tv all lead to updateSearchState. That method
 * runs both searches, and each search builds its adapter lazily on the first non-empty key and
 * then calls filter. When either search finds matches, the trending block is hidden and the result
 * scroll view is shown; otherwise trending comes back. Tapping a result opens a creation or chat
 * screen through an Intent.
 */
package com.xh.xzsq.activity.creater;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xh.xzsq.AppConstants;
import com.xh.xzsq.BaseActivity;
import com.xh.xzsq.R;
import com.xh.xzsq.adapter.recyclerview.BaseClickRecyclerAdapter;
import com.xh.xzsq.adapter.recyclerview.SearchableTextAdapter;
import com.xh.xzsq.adapter.recyclerview.SortInfoAdapter;
import com.xh.xzsq.adapter.recyclerview.TextAdapter;
import com.xh.xzsq.network.bean.SortInfo;
import com.xh.xzsq.network.bean.TextBean;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import com.mingyang.common.utils.DialogHost;
import contract.LoadingListener;

public class AggregateSearchActivity extends BaseActivity implements LoadingListener {

    private RecyclerView trendingRv;
    private TextView trendingSearchTv; //热点搜索
    private EditText searchEt;
    private View searchTv;
    private NestedScrollView searchResultLl;
    private RecyclerView privateAssistantRv;
    private RecyclerView aiCreationRv;
    SortInfoAdapter aiCreationAdapter;
    SearchableTextAdapter privateAssistantAdapter;
    /**
     * Assistant entries after the account and channel filtering. Null or empty means
     * searchPrivateAssistant must reload them and rebuild its adapter on the next non-empty key.
     */
    private List<TextBean> privateAssistantList = null;
    private TextView privateAssistantTv;
    private TextView aiCreationTv;
    /**
     * Read once from the launching Intent in initView. True picks trending_search_assistant
     * instead of trending_search as the hot-word list; it changes only the trending words, not
     * what is searched.
     */
    private boolean isAiTalk = false;

    @Override
    protected void initView() {
        initViews();
        setupTitleBar(findViewById(R.id.m_root_ll));
        setTitleText("搜索功能");
        setupBackButton();
        if (getIntent() != null) {
            isAiTalk = getIntent().getBooleanExtra("isAiTalk", false);
        }
        String[] strings;
        if (isAiTalk) {
            strings = getResources().getStringArray(R.array.trending_search_assistant);
        } else {
            strings = getResources().getStringArray(R.array.trending_search);
        }
        // trendingAdapter must exist before any click arrives, since onTrendingItemClick reads the
        // field directly. With 4 columns, an array of 8 words lays out as 2 rows.
        trendingAdapter = new TextAdapter(this);
        trendingAdapter.setData(Arrays.asList(strings));
        trendingAdapter.setOnItemClickListener(this::onTrendingItemClick);
        trendingRv.setAdapter(trendingAdapter);
        trendingRv.setLayoutManager(new GridLayoutManager(this, 4));
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box restores trending at once. The following updateSearchState also
                // hides both result sections and, because the key is empty, shows no toast.
                if (charSequence.length() < 1) {
                    setTrendingVisible(true); //热点搜索显示
                }
                updateSearchState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initViews() {
        trendingSearchTv = findViewById(R.id.trending_search_tv);
        trendingRv = findViewById(R.id.trending_search_rv);
        searchEt = findViewById(R.id.search_et);
        searchResultLl = findViewById(R.id.search_result_ll);
        aiCreationTv = findViewById(R.id.ai_creation_tv);
        aiCreationRv = findViewById(R.id.ai_creation_rv);
        privateAssistantTv = findViewById(R.id.private_assistant_tv);
        privateAssistantRv = findViewById(R.id.private_assistant_rv);
        searchTv = findViewById(R.id.search_tv);
        // Pressing search_tv re-runs the search the text watcher already ran, refreshing results
        // for the current text without changing it.
        searchTv.setOnClickListener(this::onSearchClick);
    }

    private void onTrendingItemClick(RecyclerView recyclerView, View view, int position) {
        TextAdapter adapter = trendingAdapter;
        if (adapter.getData() != null) {
            // setText fires onTextChanged, which already calls updateSearchState; the calls below
            // repeat it after the cursor and visibility are set.
            searchEt.setText(adapter.getData().get(position));
            int l = searchEt.getText().toString().length();
            // Moves the cursor past the inserted word: a 4-character word gives l = 4, so further
            // typing continues at the end.
            searchEt.setSelection(l);
            setTrendingVisible(false);//热点搜索隐藏
            updateSearchState();
        }
    }

    private void updateSearchState() {
        // Both searches are stored in locals before the test, so each section always updates its
        // own visibility. Writing searchAiCreation() || searchPrivateAssistant() would skip the
        // assistant search whenever the creation search had hits.
        boolean c = searchAiCreation();
        boolean p = searchPrivateAssistant();
        if (c || p) { // 隐藏热点检索
            setTrendingVisible(false);
        } else { // 显示热点检索
            setTrendingVisible(true);
            String key = searchEt.getText().toString();
            // Shows the toast only for a real key with no hits; an empty box shows trending
            // silently.
            if (!StringUtil.isEmpty(key)) {
                showToast("结果为空");
            }
        }
    }

    private void onSearchClick(View view) {
        handleSearchClick(view);
    }

    private void handleSearchClick(View view) {
        if (view.getId() == R.id.search_tv) {
            updateSearchState();
        }
    }

    /**
     * 设置热点检索的显示/隐藏状态
     */
    private void setTrendingVisible(boolean b) {
        if (b) {
            trendingSearchTv.setVisibility(View.VISIBLE); //热点搜索显示
            trendingRv.setVisibility(View.VISIBLE);
            searchResultLl.setVisibility(View.GONE);
        } else {
            trendingSearchTv.setVisibility(View.GONE); //热点搜索隐藏
            trendingRv.setVisibility(View.GONE);
            searchResultLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parsed category list, null until the first non-empty search. That null state is what
     * triggers the one-time asset load, and the adapter is built on this list.
     */
    List<SortInfo> sorts;

    private boolean searchAiCreation() {
        String key = searchEt.getText().toString();
        // An empty key hides this section and returns before any loading, so sort.data is not read
        // until the user types something.
        if (StringUtil.isEmpty(key)) {
            aiCreationRv.setVisibility(View.GONE);
            aiCreationTv.setVisibility(View.GONE);
            return false;
        }
        if (sorts == null) { // load json
            // Read and parsed only once. Later searches reuse sorts and aiCreationAdapter and only
            // call filter on them.
            String data = FileUtil.readJson(this, "sort.data");
            SortInfo sortInfo = new Gson().fromJson(data, SortInfo.class);
            sorts = sortInfo.sorts;
            aiCreationAdapter = new SortInfoAdapter(this);
            aiCreationAdapter.setData(sorts);
            aiCreationAdapter.setOnItemClickListener(new BaseClickRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    onAiItemClick(position);
                }
            });
            aiCreationRv.setAdapter(aiCreationAdapter);
            aiCreationRv.setLayoutManager(new GridLayoutManager(this, 2));
        }
        // filter narrows the adapter's data to the key, and visibility is then decided from
        // getData(). For example, a key matching no category hides both the header and the grid
        // and makes the method return false.
        aiCreationAdapter.filter(key);
        if (aiCreationAdapter.getData() != null && aiCreationAdapter.getData().size() > 0) {
            aiCreationRv.setVisibility(View.VISIBLE);
            aiCreationTv.setVisibility(View.VISIBLE);
            return true;
        }
        aiCreationRv.setVisibility(View.GONE);
        aiCreationTv.setVisibility(View.GONE);
        return false;
    }

    /**
     * Routes by promptId. The values -1, -2 and -3 open AIDrawActivtity, AIDrawImageToTextActivity
     * and RemoveWatermarkActivity with no extras. Any other id opens CreaterActivity with the
     * title, the promptId and the creaters list as extras. The entry is taken from the adapter's
     * filtered data at the clicked position.
     */
    public void onAiItemClick(int position) {
        Intent intent = new Intent();
        SortInfo sortInfo = aiCreationAdapter.getData().get(position);
        if ("-1".equals(sortInfo.promptId)) {
            intent.setClass(this, AIDrawActivtity.class);
        } else if ("-2".equals(sortInfo.promptId)) {
            intent.setClass(this, AIDrawImageToTextActivity.class);
        } else if ("-3".equals(sortInfo.promptId)) {
            intent.setClass(this, RemoveWatermarkActivity.class);
        } else {
            intent.setClass(this, CreaterActivity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            // The cast sends the list through the Serializable overload of putExtra.
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        }
        startActivity(intent);
    }

    private boolean searchPrivateAssistant() {
        String key = searchEt.getText().toString();
        if (StringUtil.isEmpty(key)) {
            privateAssistantRv.setVisibility(View.GONE);
            privateAssistantTv.setVisibility(View.GONE);
            return false;
        }
        // The reload also runs when the list came back empty, so an empty source is fetched again
        // on every non-empty search.
        if (privateAssistantList == null || privateAssistantList.isEmpty()) { // load data
            privateAssistantList = Utils.getPrivateAssistant();
            // When CachedAccount is huawei, the loop removes the entry at i whenever its title
            // contains 法律.
            if ("huawei".equals(AppConstants.CachedAccount)) {
                for (int i = 0; i < privateAssistantList.size(); i++) { //过滤
                    if (privateAssistantList.get(i).title.contains("法律")) {
                        privateAssistantList.remove(i);
                        i--;
                    }
                }
            }

            // For the jlad channel, only the first entry titled 医疗顾问 is removed. break ends the
            // loop right after the removal, which also stops i from running past the list now that
            // the cached size is one too large.
            if ("jlad".equals(Utils.getAppChannel())) {
                int size = privateAssistantList.size();
                for (int i = 0; i < size; i++) {
                    if (privateAssistantList.get(i).title.equals("医疗顾问")) {
                        privateAssistantList.remove(i);
                        break;
                    }
                }
            }

            // The adapter is rebuilt only together with a reload, and setData then hands it the
            // filtered list.
            privateAssistantAdapter = new SearchableTextAdapter(this);
            privateAssistantAdapter.setOnItemClickListener(new BaseClickRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View view, int position) {
                    // The tapped entry is resolved through the adapter's getItem rather than
                    // through privateAssistantList. Its title and text reach ChatActivity as the
                    // TITLE and TEXT extras.
                    TextBean data = privateAssistantAdapter.getItem(position);
                    Intent intent = new Intent(AggregateSearchActivity.this, ChatActivity.class);
                    intent.putExtra("TITLE", data.title);
                    intent.putExtra("TEXT", data.text);
                    startActivity(intent);
                }
            });
            privateAssistantAdapter.setOnItemLongClickListener(new BaseClickRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(RecyclerView recyclerView, View view, int position) {
                    // Returning false leaves long presses unconsumed.
                    return false;
                }
            });
            privateAssistantAdapter.setData(privateAssistantList);
            privateAssistantRv.setAdapter(privateAssistantAdapter);
        }
        // Same pattern as the creation search: filter first, then show the section only when
        // getData() is non-empty.
        privateAssistantAdapter.filter(key);
        if (privateAssistantAdapter.getData() != null && privateAssistantAdapter.getData().size() > 0) {
            privateAssistantRv.setVisibility(View.VISIBLE);
            privateAssistantTv.setVisibility(View.VISIBLE);
            return true;
        }
        privateAssistantRv.setVisibility(View.GONE);
        privateAssistantTv.setVisibility(View.GONE);
        return false;
    }

    private TextAdapter trendingAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelPendingRequests(this); // cancel pending request
    }

    /**
     * Drops the tasks this screen has posted to the main thread and that have not run yet.
     */
    private static void cancelPendingRequests(DialogHost host) {
        DialogHost.MAIN.removeCallbacksAndMessages(host);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aggregate_search;
    }
}
