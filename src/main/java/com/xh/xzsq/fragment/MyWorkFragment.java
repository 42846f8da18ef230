package com.xh.xzsq.fragment;

import android.Manifest;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.baseutils.utils.ToastUtils;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.home.VideoWorkActivity;
import com.xh.xzsq.adapter.recyclerview.WorkTaskAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.LoadingDialog;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiRequest;
import com.xh.xzsq.network.bean.BaseDataResultBean2;
import com.xh.xzsq.network.bean.BaseNetBean;
import com.xh.xzsq.network.bean.WorkTaskBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import callback.ApiCallback;

import basedialog.BaseDialog;

import debuglog.Logger;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Fragment that lists the user's work tasks 20 per page and lets each finished item be opened,
 * renamed, deleted or downloaded. While the newest task is still generating, it polls page 1 on a
 * timer. The first load is started by refreshLayout.autoRefresh() in setupRecyclerView, not
 * directly by onCreateView.
 */
public class MyWorkFragment extends BaseFragment {
    /**
     * One-based page last requested. onLoadMore increments it before requesting, and an empty page
     * decrements it back, so it settles on the last page that returned records.
     */
    private int currentPage = 1;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private WorkTaskAdapter workAdapter;
    private TextView tipView;
    private ImageView refreshButton;

    // 轮询相关变量
    private Timer refreshTimer;
    /**
     * With a 60000 ms period and the first run at delay 0, ticks 1 to 59 each issue a polling load
     * and tick 60 cancels the timer, so polling stops after about 59 minutes.
     */
    private final int maxPollCount = 60;
    /**
     * Reset to 0 in startPolling each time a new timer is created.
     */
    private int pollCount = 0;
    /**
     * Download progress dialog, created lazily on the first download and reused afterwards;
     * hideLoading closes it.
     */
    private LoadingDialog loadingDialog2;
    /**
     * Set by onDownloadClick before the permission check. downloadWork and reportDownloaded both
     * read it, so they act on whichever item was chosen last.
     */
    private WorkTaskBean selectedWork;

    /**
     * If the permission is missing, the parallel description and permission lists (one entry each)
     * go to Utils.goPermission and nothing is downloaded; nothing here retries afterwards.
     * Otherwise a download starts only when isNotGenerating() is false. Else an error item gets a
     * "corrupted, please remake" toast and any other item a "being made, please wait" toast.
     */
    private void checkStoragePermissionAndDownload() {
        if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> desList = new ArrayList<>();
            desList.add("存储权限用于保存视频到本地sd卡");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(getActivity(), desList, permissions);
        } else {
            if (selectedWork != null) {
                if(!selectedWork.isNotGenerating()) {
                    downloadWork();
                }else{
                    if(selectedWork.isError()){
                        showToast("资源已损坏，请重新制作");
                    }else{
                        showToast("制作中，请耐心等待");
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view's layout_ attributes are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_my_work, null);
        initViews(view);
        // Registered before initData so the subscriber is active when the first load starts; it
        // stays registered until the unregister in onDestroy.
        RxBus.get().register(this);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        releaseResources();
    }

    /**
     * 接收作品列表更新事件
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {
            @Tag("refresh")
    })
    public void onRefresh(BusEvent event) {
        // The event type picks the action. REFRESH_LIST redraws a single row. REFRESH_WORK_LIST
        // reloads page 1 as a normal load, which replaces all adapter data and may start polling.
        String type = event.type;
        if ("REFRESH_LIST".equals(type)) {
            // 刷新单个item，仅在item存在时
            if (workAdapter != null && event.index >= 0 && event.index < workAdapter.getItemCount()) {
                workAdapter.notifyItemChanged(event.index);
            }
        } else if ("REFRESH_WORK_LIST".equals(type)) {
            // 刷新整个工作列表
            currentPage = 1;
            loadWorks(currentPage, false);
        }
    }

    private void initViews(View rootView) {
        tipView = rootView.findViewById(R.id.tv_tip);
        recyclerView = rootView.findViewById(R.id.work_rv);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        refreshButton = rootView.findViewById(R.id.refresh_iv);
    }

    private void initData() {
        setupRecyclerView();
        initListeners();
    }

    protected void initListeners() {
        // A manual refresh, separate from pull-to-refresh; it also shows a loading dialog.
        refreshButton.setOnClickListener(this::onRefreshClick);
    }

    /**
     * 设定RecyclerView相关配置
     */
    private void setupRecyclerView() {
        workAdapter = new WorkTaskAdapter();
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter,
                                    @NonNull View view, int position) {
                // Three outcomes. A still-generating item shows a wait toast. A failed item shows
                // its message, or a generic failure toast when there is none. Any other item opens
                // VideoWorkActivity.
                WorkTaskBean workTaskBean = workAdapter.getItem(position);
                Logger.log(GsonUtils.beanToJson(workTaskBean));
                if (workTaskBean.isNotGenerating()) {
                    showToast("生成中，请耐心等待");
                } else {
                    if (workTaskBean.isError()) {
                        if (StringUtil.isEmpty(workTaskBean.getMessage())) {
                            showToast("生成失败");
                        } else {
                            // Message and id are joined with a semicolon, e.g. message "timeout"
                            // and id 12 give "timeout;12".
                            tradeNoToast(workTaskBean.getMessage() + ";" + workTaskBean.getId());
                        }
                    } else {
                        VideoWorkActivity.start(requireContext(), workTaskBean);
                    }
                }
            }
        });
        workAdapter.setOnItemChildClickListener(this::onItemChildClick);
        // The empty view is shown when the adapter has no items, e.g. after page 1 returns no
        // records.
        workAdapter.setUseEmpty(true);
        View emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null);
        workAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(workAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds only a 10 dp bottom gap under each row, converted to pixels for the current
                // density.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10.0F));
            }
        });
        // 设置刷新和加载更多监听器
        refreshLayout.setOnRefreshListener(this::onPullRefresh);
        // autoRefresh below fires onPullRefresh, which makes the initial page-1 request.
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // 自动下拉刷新
        refreshLayout.autoRefresh();
    }

    /**
     * 处理item子控件点击事件
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        View childView = view;
        // Only the iv_more child is handled; clicks on other child views do nothing.
        if (childView.getId() == R.id.iv_more) {
            showMoreDialog(position);
        }
    }

    /**
     * 显示更多菜单对话框，包含重命名、下载、删除操作
     */
    private void showMoreDialog(int position) {
        // The menu is offered only for items that are not generating.
        WorkTaskBean workTaskBean = workAdapter.getItem(position);
        if(workTaskBean.isNotGenerating()){
            showToast("生成中，请耐心等待");
        }else{
            CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(requireActivity());
            // Each menu button receives the dialog and dismisses it itself; delete_rl just closes
            // the menu.
            builder.setLayoutId(R.layout.dialog_more)
                    .setGravity(Gravity.BOTTOM)
                    .setStyle(BaseDialog.BOTTOM_STYLE)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setOnClickListener(R.id.delete_rl, MyWorkFragment::dismissDialog)
                    .setOnClickListener(R.id.rename_tv, (CommonDialog dialog, View viewClick) -> {
                        onRenameClick(workTaskBean, position,dialog,viewClick);
                    })
                    .setOnClickListener(R.id.del_tv, (CommonDialog dialog, View viewClick) ->{

                        onDeleteConfirm(workTaskBean, dialog,viewClick);
                    })
                    .setOnClickListener(R.id.download_tv, (CommonDialog dialog, View viewClick) -> {
                        onDownloadClick(workTaskBean, dialog,viewClick);
                    });
            builder.show();
        }
    }

    /**
     * Tolerates a null dialog.
     */
    private static void dismissDialog(CommonDialog dialog, View view) {
        if (dialog != null) dialog.dismiss();
    }

    private void onRenameClick(WorkTaskBean workTaskBean, int position,
                               CommonDialog dialog,android.view.View view) {
        // The rename dialog opens first and the menu closes afterwards; for a generating item the
        // menu stays open after the toast.
        if (workTaskBean.isNotGenerating()) {
            showToast("未完成的作品无法重命名");
        } else {
            showRenameDialog(position);
            dialog.dismiss();
        }
    }

    /**
     * deleteWork runs with no second prompt, and the menu closes in both branches.
     */
    private void onDeleteConfirm(WorkTaskBean workTaskBean,
                                 CommonDialog dialog,android.view.View view) {
        if (workTaskBean.isNotGenerating()) {
            showToast("未结束的任务无法删除");
        } else {
            deleteWork(workTaskBean);
        }
        dialog.dismiss();
    }

    private void onDownloadClick(WorkTaskBean workTaskBean,
                                 CommonDialog dialog,android.view.View view) {
        // Stored before the check because checkStoragePermissionAndDownload and downloadWork read
        // the field rather than taking a parameter.
        selectedWork = workTaskBean;
        checkStoragePermissionAndDownload();
        dialog.dismiss();
    }

    private void showRenameDialog(int position) {
        // The item is read again by position, so the position must still match the adapter's
        // current list.
        final WorkTaskBean work = workAdapter.getItem(position);
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(requireActivity());
        builder.setLayoutId(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setStyle(BaseDialog.CENTER_STYLE)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // The field is looked up on the builder before show() so it can be prefilled with the
        // current name.
        EditText editText = (EditText) builder.findViewById(R.id.rename_et);
        editText.setText(work.getTaskName());
        builder.setOnClickListener(R.id.cancel_tv, MyWorkFragment::cancelDialog)
                .setOnClickListener(R.id.submit_tv, (CommonDialog dialog, View viewClick) -> {
                    onRenameSubmit(editText, work, position,dialog,viewClick);
                });
        builder.show();
    }

    /**
     * 重命名确认回调，进行输入校验与网络请求及通知更新
     */
    private void onRenameSubmit(EditText editText, WorkTaskBean work,
                                int position, CommonDialog dialog,android.view.View view) {
        // Only an empty check is applied here. The text is sent as typed, and an empty name keeps
        // the dialog open.
        String newName = editText.getText().toString();
        if (StringUtil.isEmpty(newName)) {
            ToastUtils.show(requireActivity(),"请输入名称");
        } else {
            renameWork(work, newName, position);
            dialog.dismiss();
        }
    }

    /**
     * Same null-safe dismissal as dismissDialog, used by the rename dialog's cancel button.
     */
    private static void cancelDialog(CommonDialog dialog, View view) {
        if (dialog != null) dialog.dismiss();
    }


    /**
     * 刷新按钮点击处理，刷新列表并展示加载动画
     */
    private void onRefreshClick(View v) {
        // Loading is shown only when logged in, because the logged-out path of loadWorks never
        // calls hideLoading.
        if (UserManager.getInstance().isLogin()) {
            showLoading("请稍后");
        }
        currentPage = 1;
        loadWorks(1, false);
    }

    /**
     * 下拉刷新回调
     */
    private void onPullRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadWorks(1, false);
    }

    /**
     * 上拉加载更多回调
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // For example, currentPage 2 requests page 3; if page 3 is empty, loadWorks marks no more
        // data and sets it back to 2.
        currentPage++;
        loadWorks(currentPage, false);
    }

    /**
     * 结束刷新和加载动画
     */
    private void showRefreshing() {
        // Ends both the refresh and load-more animations, whichever one is running.
        refreshLayout.finishRefresh(true);
        refreshLayout.finishLoadMore(true);
    }

    /**
     * 从服务加载作品列表，根据页码处理刷新和加载更多，
     * 并显示无更多数据提示
     */
    private void loadWorks(int page,  boolean isPolling) {
        // When logged out, no request is made. The page resets and the animations end after a 1000
        // ms delay.
        if (!UserManager.getInstance().isLogin()) {
            currentPage = 1;
            postDelayed(this::showRefreshing, 1000);
            return;
        }
        // Only the field is clamped; the request itself uses the page argument.
        if (currentPage < 1) {
            currentPage = 1;
        }
        HashMap param = new HashMap<>();
        param.put("currentPage", page);
        param.put("pageSize", 20);

        // Checked before the request because getActivity() is passed to ApiRequest and the
        // callbacks touch views.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        ApiRequest.requestBeanChecked(getActivity(), "1031", param, new ApiCallback() {
            // A named wrapper so it can be passed to postDelayed as a method reference.
            private void hideLoadingDelayed() {
                hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                BaseNetBean<BaseDataResultBean2<WorkTaskBean>> beans = GsonUtils.buildGson().fromJson(data
                        , new TypeToken<BaseNetBean<BaseDataResultBean2<WorkTaskBean>>>() {
                        }.getType());
                // A null parse ends both animations as failed and skips the hideLoading at the
                // end.
                if (beans == null) {
                    showToast("获取作品列表失败");
                    if (!isDetachedOrDestroyed() && refreshLayout != null) {
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                    return;
                }
                if (page == 1) {
                    // A polling response looks only at the first record. When that record is no
                    // longer generating, it stops the timer and replaces row 0 in place. If it is
                    // still generating, nothing changes and the timer keeps running.
                    if (isPolling) {
                        WorkTaskBean bean = beans.getData().getRecords().get(0);
                        if(!bean.isNotGenerating()){
                            // The row is updated only while a timer exists, so a response that
                            // arrives after cancellation changes nothing.
                            if (refreshTimer != null) {
                                refreshTimer.cancel();
                                refreshTimer = null;
                                workAdapter.setData(0,bean);
                                workAdapter.notifyItemChanged(0);
                            }
                        }
                    } else {
                        // A normal page-1 load replaces the whole list. Polling starts when the
                        // newest record is still generating; startPolling ignores the call if a
                        // timer already runs.
                        workAdapter.setNewData(beans.getData().getRecords());
                        refreshLayout.finishRefresh(true);

                        if(beans.getData().getRecords() != null && !beans.getData().getRecords().isEmpty()
                                && beans.getData().getRecords().get(0).isNotGenerating()){
                            startPolling();
                        }
                    }
                } else {
                    // Later pages append their records. An empty or null page marks no more data
                    // and undoes the increment from onLoadMore.
                    if (beans.getData().getRecords() != null && !beans.getData().getRecords().isEmpty()) {
                        workAdapter.addData(beans.getData().getRecords());
                        refreshLayout.finishLoadMore(true);
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        currentPage--;
                    }
                }
                // Every successful path, polling included, hides loading after 1000 ms.
                if (getActivity() != null && !isDetached() && refreshLayout != null) {
                    postDelayed(this::hideLoadingDelayed, 1000);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // onError toasts the server message; onFailed ends the animations without a toast.
                showToast(msg);
                if (getActivity() != null && !isDetachedOrDestroyed() && refreshLayout != null) {
                    hideLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (page > 1) currentPage--;
                if (getActivity() != null && !isDetachedOrDestroyed() && refreshLayout != null) {
                    hideLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }


    /**
     * 重命名作品，向服务发送请求并处理响应
     */
    private void renameWork(WorkTaskBean currentWork, String newTitle, int index) {
        // The row at index is updated locally on success instead of being refetched; the server
        // response body is not read.
        showLoading("重命名中...");
        HashMap param = new HashMap<>();
        param.put("id", currentWork.getId());
        param.put("taskName", newTitle);
        ApiRequest.requestBeanChecked(requireActivity(), "1037", param, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                showToast("重命名成功!");
                WorkTaskBean bean = workAdapter.getItem(index);
                bean.setTaskName(newTitle);
                workAdapter.notifyItemChanged(index);
                hideLoading();
            }

            @Override
            public void onFailed(String msg) {
                showToast("重命名失败!");
                hideLoading();
            }
        });
    }

    /**
     * 删除作品，调用API并根据结果更新界面
     */
    private void deleteWork(WorkTaskBean currentWork) {
        // Sends both id and the current name. On success the bean object itself is removed, not a
        // position, so rows that shifted since the menu opened do not matter.
        showLoading("删除中...");
        HashMap param = new HashMap<>();
        param.put("id", currentWork.getId());
        param.put("taskName", currentWork.getTaskName());
        ApiRequest.requestBeanChecked(requireActivity(), "1038", param, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast("删除失败!");
                hideLoading();
            }

            @Override
            public void onSuccess(String json) {
                showToast("删除成功!");
                hideLoading();

                workAdapter.remove(currentWork);
            }
        });
    }

    /**
     * 下载作品,下载到公共目录
     */
    private void downloadWork() {
        try {
            // Non-VIP users are sent to the VIP center and nothing is downloaded.
            if (!VipManager.getInstance().isVip()) {
                Utils.goVipCenter(getActivity(), 0);
                return;
            }
            // Named by task id, e.g. id 42 gives "42.mp4". The path is joined by plain
            // concatenation, so getTmpPath2() must end with a separator.
            final String fileName = selectedWork.getId() + ".mp4";
            final File targetFile = new File(CommonConfig.getTmpPath2() + fileName);
            // An existing file is not downloaded again; it is only re-registered with the media
            // store.
            if (targetFile.exists()) {
                showToast("视频已存在");

                //刷新media
                FileUtil.saveToMediaStore(targetFile, getActivity());
                return;
            }
            // The dialog is created and shown at 0% only once; later downloads reuse it and update
            // its text as progress arrives.
            if (loadingDialog2 == null) {
                loadingDialog2 = new LoadingDialog(getActivity());
                loadingDialog2.showDialogWithText("下载中:0%");
            }
            DownloadUtil.get().download(new URL(selectedWork.getResult()),
                    CommonConfig.getTmpPath2(),
                    fileName,
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(final File file) {
                            // The download callbacks post to the UI thread before touching views.
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> handleDownloaded(file));
                            }
                        }

                        @Override
                        public void onDownloading(final int progress) {
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @SuppressLint("DefaultLocale")
                                @Override
                                public void run() {
                                    // Progress updates are dropped once the activity is finishing.
                                    if (activity.isFinishing()) {
                                        return; // 如果 Activity 已经被销毁，则不执行任何操作
                                    }
                                    if (loadingDialog2 != null) {
                                        loadingDialog2.showDialogWithText("下载中:" + progress + "%");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onDownloadFailed(Exception ex) {
                            // The partial file is deleted so the exists() check does not treat it
                            // as complete on the next attempt.
                            targetFile.delete();
                            Logger.error(ex.getMessage());
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(() -> {
                                    hideLoading();
                                    showToast("下载失败");
                                });
                            }
                        }

                        // Runs on the UI thread. It publishes the file, closes the dialogs, then
                        // tells the server.
                        private void handleDownloaded(File file) {

                            FileUtil.saveToMediaStore(file, getActivity());
                            hideLoading();
                            reportDownloaded();
                        }
                    });
        } catch (Exception e) {
            Logger.log(e.getMessage());
            hideLoading();
            showToast("下载失败");
        }
    }

    /**
     * 作品下载成功后通知服务端
     */
    private void reportDownloaded() {
        // Uses selectedWork at call time. The response is ignored and there are no error
        // callbacks.
        HashMap param = new HashMap<>();
        param.put("id", selectedWork.getId());
        ApiRequest.requestBeanChecked(getActivity(), "1094", param, new ApiCallback() {
            @Override
            public void onSuccess(String json) {
            }
        });
    }

    /**
     * 启动轮询，定时检查状态
     */
    private void startPolling() {
        // At most one timer. Calls made while one is running do nothing, and pollCount is reset
        // only for a new timer.
        if(refreshTimer==null){
            // 启动定时刷新列表
            refreshTimer = new Timer();
            pollCount = 0;
            //每60秒刷新一次
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, and the first tick comes immediately because
                    // the delay is 0.
                    pollCount++;
                    if (pollCount >= maxPollCount) {
                        refreshTimer.cancel();
                        refreshTimer = null;
                    } else {
                        loadWorks(1, true);
                    }
                }
            }, 0, 60000);
        }
    }

    /**
     * Stops the polling timer and closes the download dialog when the fragment goes away.
     */
    private void releaseResources() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (loadingDialog2 != null) {
            loadingDialog2.hideDialog();
            loadingDialog2 = null;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // When the activity is finishing, only the base loading is hidden and loadingDialog2 is
        // left as it is.
        if(getActivity() == null || getActivity().isFinishing()) {
            return; // 如果 Activity 已经被销毁，则不执行任何操作
        }
        if(loadingDialog2 != null){
            loadingDialog2.hideDialog();
        }
    }
}
