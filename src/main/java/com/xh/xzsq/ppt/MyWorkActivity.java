/*
 * Shows the signed-in user's generated PPT works as a paged list, with pull-to-refresh and
 * load-more, and lets the user preview, download, rename, delete or start a speech step on each
 * entry. loadPage posts request "1046" and fills workList, which the WorkAdapter displays. The
 * item and child-click handlers route each row by its remarkStage, status and pptSrc. The bottom
 * menu reaches updateWork (request "1048"), downloadPpt, or checkSpeechAvailable (request "1092"),
 * which may go on to copyWork (request "1090"). Rename and the updateWork result both read the
 * shared clickPosition. RxBus "refresh" events reload the list.
 */
package com.xh.xzsq.ppt;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.thread.EventThread;
import com.xh.xzsq.R;
import com.xh.xzsq.activity.BaseVBActivity;
import com.xh.xzsq.activity.mine.ChargeActivity;
import com.xh.xzsq.adapter.recyclerview.WorkAdapter;
import com.xh.xzsq.db.UserManager;
import com.xh.xzsq.dialog.CommonDialog;
import com.xh.xzsq.dialog.DialogHelper;
import com.xh.media.manager.ConfigManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.network.ApiClient2;
import com.xh.xzsq.network.bean.BaseNetListBean;
import com.xh.xzsq.network.bean.WorkItemBean;
import com.xh.xzsq.rxbus.BusEvent;
import com.xh.xzsq.utils.CommonConfig;
import com.xh.xzsq.utils.DownloadUtil;
import com.xh.xzsq.utils.FileUtil;
import com.xh.xzsq.utils.GsonUtils;
import com.xh.xzsq.utils.PermissionUtils;
import com.xh.xzsq.utils.SPUtils;
import com.xh.xzsq.utils.StringUtil;
import com.xh.xzsq.utils.Utils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import androidx.annotation.NonNull;

import app.ui.binding.MyWorkBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import callback.ApiCallback;

import basedialog.BaseDialog;

import debuglog.Logger;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class MyWorkActivity extends BaseVBActivity<MyWorkBinding> {
    /**
     * Backing list handed to the adapter in initAdapter. loadPage clears and appends to it in
     * place and then only calls notify methods, so the displayed rows come from this list.
     */
    private List<WorkItemBean> workList = new ArrayList<>();
    private WorkAdapter workAdapter;
    /**
     * Page last requested. refreshList resets it to 1 and loadMore increments it before calling
     * loadPage. A failed load-more rolls it back.
     */
    private int pageNo = 1;
    /**
     * Row index recorded on the last child (menu) click. The rename dialog, onRenameConfirm and
     * updateWork's success handler all read it later, so it must still name the same row when the
     * server replies.
     */
    private int clickPosition = 0;

    /**
     * Registers with RxBus so onRefresh receives events until onDestroy unregisters. initAdapter
     * ends with autoRefresh, which triggers the first page load.
     */
    @Override
    protected void initView() {
        RxBus.get().register(this);
        applyTitleBarImmersive(getBinding().titleLayout);
        initAdapter();
    }

    /**
     * Pull-to-refresh handler that restarts from page 1. Page 1 is the case where loadPage clears
     * workList before adding results.
     */
    private void refreshList(RefreshLayout layout) {
        pageNo = 1;
        loadPage(pageNo);
    }

    /**
     * Load-more handler that advances to the next page. For example, after a refresh pageNo
     * becomes 2 and loadPage(2) appends to the existing rows.
     */
    private void loadMore(RefreshLayout layout){
        pageNo ++;
        loadPage(pageNo);
    }

    /**
     * Fetches one page of 20 works. Every exit path must finish the matching indicator, refresh
     * for page 1 and load-more otherwise, or the spinner stays visible. When no user is logged in,
     * it finishes that indicator as failed and sends no request.
     */
    private void loadPage(int page){
        if (!UserManager.getInstance().isLogin()){
            if (page == 1){
                getBinding().refresh.finishRefresh(false);
            } else {
                getBinding().refresh.finishLoadMore(false);
                pageNo--;
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", page);
        params.put("pageSize", 20);
        // taskId is sent explicitly as null. The current time goes with each request.
        params.put("taskId", null);
        params.put("time", System.currentTimeMillis());
        params.put("isCustomCover", true);

        ApiClient2.post(this, "1046", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                if (page == 1){
                    getBinding().refresh.finishRefresh(false);
                } else {
                    getBinding().refresh.finishLoadMore(false);
                    pageNo--;
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String msg) {
                // An anonymous TypeToken subclass keeps the generic BaseNetListBean<WorkItemBean>
                // type, so Gson builds WorkItemBean records instead of plain maps.
                Type listType = new TypeToken<BaseNetListBean<WorkItemBean>>() {
                }.getType();
                BaseNetListBean<WorkItemBean> bean = GsonUtils.buildGson().fromJson(msg, listType);
                Log.d("requestPptGenerateFile", "onSuccess: " + GsonUtils.beanToJson(bean));
                // A page-1 response replaces the list instead of appending to it. The server's
                // prefix URL is also saved under PPT_LINK_WORK for use elsewhere.
                if (page == 1){
                    workList.clear();
                    workAdapter.notifyDataSetChanged();

                    getBinding().refresh.finishRefresh(true);
                    if (bean != null && bean.getData() != null) {
                        SPUtils.put("PPT_LINK_WORK", bean.getData().getPrefixUrl());
                    }
                } else {
                    getBinding().refresh.finishLoadMore(true);
                }

                // A null bean, data or record list counts the same as an empty page. On later
                // pages this ends paging with no-more-data. On page 1 it shows the empty layout,
                // because the list was just cleared.
                if (bean == null || bean.getData() == null || bean.getData().getRecord() == null || bean.getData().getRecord().isEmpty()){
                    if (page != 1){
                        getBinding().refresh.finishLoadMoreWithNoMoreData();
                    } else {
                        if (workList.isEmpty()){
                            workAdapter.setUseEmpty(true);
                            workAdapter.setEmptyView(LayoutInflater.from(MyWorkActivity.this).inflate(R.layout.item_empty_movie, null));
                        }
                    }
                } else {
                    // Appends after the current rows. For example, 20 rows from page 1 plus 15
                    // from page 2 gives curSize 20 and a list of 35.
                    int curSize = workList.size();
                    workList.addAll(bean.getData().getRecord());
                    workAdapter.notifyItemRangeInserted(curSize, workList.size() - curSize);
                }
                if (page == 1){
                    // scroll back to the top once the first page has been laid out
                    getBinding().recycler.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            getBinding().recycler.scrollToPosition(0);
                            // The listener removes itself after its first call, so the jump to the
                            // top happens once per refresh and not on every later layout pass. The
                            // outer nested scroll view is also reset, because the list sits inside
                            // it.
                            getBinding().recycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            getBinding().nestedScroll.scrollTo(0, 0);
                        }

                    });
                }

            }

            // Handled the same way as onFailed: the matching indicator is finished as failed and
            // the list is left as it was. The page is rolled back only in onFailed, which always
            // follows onError.
            @Override
            public void onError(String code, String msg) {
                if (page == 1){
                    getBinding().refresh.finishRefresh(false);
                } else {
                    getBinding().refresh.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Wires the click routing, decoration and refresh listeners, then starts the first load. This
     * must run after the binding exists, which is why initView calls it.
     */
    private void initAdapter() {
        workAdapter = new WorkAdapter();
        workAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Recorded before any early return, so clickPosition always reflects the last
                // child tap even when the menu is blocked.
                clickPosition = position;
                // Rows at remarkStage "0" with status 0, or at remarkStage "1", only toast and
                // never open the menu. Every other combination opens showWorkMenu.
                if (Objects.equals(workAdapter.getItem(position).getRemarkStage(), "0")){
                    if (workAdapter.getItem(position).getStatus() == 0){
                        showToast("正在生成中");
                        return;
                    }
                } else if (Objects.equals(workAdapter.getItem(position).getRemarkStage(), "1")){
                    showToast("正在生成中");
                    return;
                }
                showWorkMenu(workAdapter.getItem(position));
            }
        });
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WorkItemBean item = workAdapter.getItem(position);
                // Stage "0" routes by status: 0 toasts the in-progress message, 1 opens the
                // preview screen, and 2 toasts a failure message. Any other status does nothing.
                if (Objects.equals(item.getRemarkStage(), "0")){
                    if (item.getStatus() == 0){
                        showToast("正在生成中");
                    } else if (item.getStatus() == 1) {
                        Intent intent = new Intent(MyWorkActivity.this, PPTPreviewActivity.class);
                        intent.putExtra("MainIdea", item.getPptName());
                        // The preview URL is the configured PPT preview base with "2" appended.
                        // The same extras are built again in the stage "2" branch below.
                        intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptPreviewUrl() + "2");
                        intent.putExtra("OutlineId", item.getOutlineId());
                        intent.putExtra("RecordId", item.getId());
                        intent.putExtra("TaskId", item.getTaskId());
                        intent.putExtra("TraceId", item.getTraceId());
                        intent.putExtra("RemarkStage", item.getRemarkStage());
                        startActivity(intent);
                    } else if (item.getStatus() == 2){
                        showToast("生成失败");
                    }
                } else if (Objects.equals(item.getRemarkStage(), "1")){
                    showToast("正在生成中");
                } else if (Objects.equals(item.getRemarkStage(), "2")){
                    // At stage "2", pptSrc "1" entries go through a download confirmation that
                    // ends in downloadPpt. All other sources open the preview with the same extras
                    // as stage "0".
                    if (item.getPptSrc().equals("1")){
                        DialogHelper.showExternalFilesDialog(MyWorkActivity.this, new CommonDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                downloadPpt(item.getFileUrl(), item.getPptName());
                            }
                        });
                    } else {
                        Intent intent = new Intent(MyWorkActivity.this, PPTPreviewActivity.class);
                        intent.putExtra("MainIdea", item.getPptName());
                        intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptPreviewUrl() + "2");
                        intent.putExtra("OutlineId", item.getOutlineId());
                        intent.putExtra("RecordId", item.getId());
                        intent.putExtra("TaskId", item.getTaskId());
                        intent.putExtra("TraceId", item.getTraceId());
                        intent.putExtra("RemarkStage", item.getRemarkStage());
                        startActivity(intent);
                    }

                } else if (Objects.equals(item.getRemarkStage(), "3")){
                    // Stage "3" shows the server-supplied reason as a toast. Unknown stages fall
                    // through without feedback.
                    showToast(item.getReason());
                }
            }
        });
       // The adapter is given the still-empty workList before any page is loaded. Later loads
       // mutate that list and notify the adapter.
       workAdapter.setNewData(workList);

        getBinding().recycler.setAdapter(workAdapter);
        getBinding().recycler.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10dp bottom gap under every row and no other offsets.
                outRect.set(0,0,0, Utils.dip2px(MyWorkActivity.this, 10));
            }
        });

        getBinding().refresh.setOnRefreshListener(this::refreshList);
        getBinding().refresh.setOnLoadMoreListener(this::loadMore);
        // Starts the first page load through the refresh listener registered just above, so the
        // listeners must be set before this call.
        getBinding().refresh.autoRefresh();
    }

    /**
     * Builds the bottom sheet for one row. Stage "0" shows rename and speech. pptSrc "1" shows
     * only download, and hides it at stage "3". Everything else shows only rename. Delete and
     * cancel are always present.
     */
    private void showWorkMenu(WorkItemBean item){
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(this);
        builder.setLayout(R.layout.dialog_work_menu)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(BaseDialog.ANIM_STYLE_2)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        View mRenameLl = (LinearLayout) builder.findViewById(R.id.m_rename_ll);
        View mDoSpeechLl = (LinearLayout) builder.findViewById(R.id.m_do_speech_ll);
        View mDownloadLl = (LinearLayout) builder.findViewById(R.id.m_download_ll);
        if (Objects.equals(item.getRemarkStage(), "0")){
            mRenameLl.setVisibility(View.VISIBLE);
            mDoSpeechLl.setVisibility(View.VISIBLE);
            mDownloadLl.setVisibility(View.GONE);
        } else if(item.getPptSrc().equals("1")){
            if (Objects.equals(item.getRemarkStage(), "3")){
                mDownloadLl.setVisibility(View.GONE);
            } else {
                mDownloadLl.setVisibility(View.VISIBLE);
            }
            mRenameLl.setVisibility(View.GONE);
            mDoSpeechLl.setVisibility(View.GONE);
        } else {
            mRenameLl.setVisibility(View.VISIBLE);
            mDoSpeechLl.setVisibility(View.GONE);
            mDownloadLl.setVisibility(View.GONE);
        }

        // Delete, download and speech capture the tapped item. Rename instead reaches the row
        // through clickPosition.
        builder.setClickListener(R.id.m_cancel_tv, MyWorkActivity::dismissMenu);
        builder.setClickListener(R.id.m_delete_tv, (dialog, view) -> {
            onDeleteClick(item, dialog, view);
        });
        builder.setClickListener(R.id.m_rename_tv, this::onRenameMenuClick);
        builder.setClickListener(R.id.m_download_tv, (dialog, view) -> {
            onDownloadClick(item, dialog, view);
        });
        builder.setClickListener(R.id.m_do_speech_tv, (dialog, view) -> {
            onSpeechClick(item, dialog, view);
        });
        builder.show();
    }

    private void onSpeechClick(WorkItemBean item, CommonDialog dialog, View view) {
        if (dialog != null){
            dialog.dismiss();
        }

        // The dialog is dismissed first, and the availability check then decides between the
        // reload prompt and copyWork.
        checkSpeechAvailable(item);
    }

    private void onDeleteClick(WorkItemBean item, CommonDialog dialog, View view) {
        if (dialog != null){
            dialog.dismiss();
        }
        // A null title and delFlag "1" make updateWork send only the id and the delete flag, and
        // remove the row on success.
        updateWork(item,null,"1");
    }

    private void onDownloadClick(WorkItemBean item, CommonDialog dialog, View view) {
        if (dialog != null){
            dialog.dismiss();
        }
        downloadPpt(item.getFileUrl(), item.getPptName());
    }

    private void onRenameMenuClick( CommonDialog dialog, View view) {
        if (dialog != null){
            dialog.dismiss();
        }

        // The rename dialog reads the row through clickPosition, not through an item parameter.
        showRenameDialog();
    }

    private void showRenameDialog() {
        CommonDialog.AppDialogBuilder builder = new CommonDialog.AppDialogBuilder<>(this);
        builder.setLayout(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(BaseDialog.ANIM_STYLE_1)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setClickListener(R.id.cancel_tv, MyWorkActivity::dismissDialog)
                .setClickListener(R.id.submit_tv,(dialog, view) -> {
                    onRenameConfirm(builder, dialog, view);
                });

        EditText renameEt = (EditText) builder.findViewById(R.id.rename_et);
        // Prefilled with the row's current name, so submitting without edits resends that name.
        renameEt.setText(workAdapter.getItem(clickPosition).getPptName());
        builder.show();
    }

    private void onRenameConfirm( CommonDialog.AppDialogBuilder builder,CommonDialog dialog, View v){
        // Input is trimmed, so whitespace-only text counts as empty. In that case the dialog stays
        // open with a toast.
        String content = ((EditText) builder.findViewById(R.id.rename_et)).getText().toString().trim();
        if (StringUtil.isEmpty(content)){
            showToast("请输入ppt主题");
            return;
        }

        if (dialog != null){
            dialog.dismiss();
        }

        // "-1" tells updateWork to omit delFlag, so the request carries only id and pptName.
        updateWork(workAdapter.getItem(clickPosition), content, "-1");
    }

    /**
     * Three gates in order: non-VIP users are sent to the charge screen, and a missing storage
     * permission opens the permission flow. Each of these returns without downloading. Only after
     * both checks pass is the file saved as title plus the URL's extension.
     */
    private void downloadPpt(String url, String title) {
        if (!VipManager.getInstance().isVip()){
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, ChargeActivity.class));
            return;
        }

        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> pers = new ArrayList<>();
            pers.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);

            Utils.goPermission(this, tips, pers);
            return;
        }

        String extensionName = FileUtil.getExtensionName(url);
        DialogHelper.downloadFile(this, url, title + "." + extensionName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                String filePath = file.getAbsolutePath();
                // Registers the saved file in MediaStore as a presentation. Any exception is only
                // printed, so the scan broadcast and the success message still run.
                try {
                    ContentResolver resolver = getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Files.FileColumns.DATA, filePath);
                    values.put(MediaStore.Files.FileColumns.TITLE, file.getName());
                    values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                    // DATE_ADDED is given in seconds by dividing the millisecond clock by 1000.
                    values.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);

                    resolver.insert(MediaStore.Files.getContentUri("external"), values);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Requests a media scan of the saved file so it appears in other apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);

                // The success message carries the absolute path of the saved file.
                showSaveResult("保存成功_路径_" + filePath);
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {

            }

            @Override
            public void onDownloadFailed(String msg) {
                // Only the string form of a download failure is reported to the user.
                showToast("导出失败_" + msg);
            }
        });
    }

    /**
     * Cancel handler for the bottom menu. It tolerates a null dialog.
     */
    private static void dismissMenu(CommonDialog dialog, View v) {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Cancel handler for the rename dialog, with the same behaviour as dismissMenu.
     */
    private static void dismissDialog(CommonDialog dialog, View v) {
        if (dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * Sends a rename or delete for one work. An empty title leaves pptName out, and delFlag "-1"
     * leaves delFlag out. For example, a delete sends {id, delFlag:"1"} and a rename sends {id,
     * pptName}. The loading dialog shown here is dismissed in every callback.
     */
    private void updateWork(WorkItemBean item, String title, String delFlag){
        showLoading("请稍后");
        Map<String, Object> params = new HashMap<>();
        params.put("id", item.getId());
        if (!StringUtil.isEmpty(title)){
            params.put("pptName", title);
        }
        if (!"-1".equals(delFlag)){
            params.put("delFlag", delFlag);
        }

        ApiClient2.post(this, "1048", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast("操作失败");
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                // On success the local list is patched instead of reloaded. Delete removes the row
                // at clickPosition, and rename sets the new name on that row and redraws it.
                if ("1".equals(delFlag)){
                    workAdapter.removeAt(clickPosition);
                } else {
                    workAdapter.getItem(clickPosition).setPptName(title);
                    workAdapter.notifyItemChanged(clickPosition);
                }
            }

            @Override
            public void onFailed(String code, List<String> msg) {
                // The returned words are joined with no separator and placed into the
                // sensitive-word toast.
                StringBuffer buffer = new StringBuffer();
                for (String s : msg){
                    buffer.append(s);
                }
                showToast("包含敏感词" + buffer.toString() + "，请调整后重试");
                dismissLoading();
            }

            @Override
            public void onError(String code, String msg) {
                // The error message is likewise shown inside the sensitive-word toast.
                showToast("包含敏感词" + msg + "，请调整后重试");
                dismissLoading();
            }
        });
    }

    /**
     * Posts the row's traceId and taskId together with the current user id. A code of 200 in the
     * JSON body means success.
     */
    private void copyWork(WorkItemBean item){
        Map<String, Object> params = new HashMap<>();
        params.put("traceId", item.getTraceId());
        params.put("userId", UserManager.getInstance().userId);
        params.put("taskId", item.getTaskId());

        ApiClient2.post(this, "1090", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    int code = jsonObject.getInt("code");
                    String info = jsonObject.getString("message");
                    // On 200 a confirm dialog is shown, and confirming it reloads the list through
                    // autoRefresh. Any other code toasts the server message. JSON parse failures
                    // are only printed.
                    if (code == 200){
                        DialogHelper.showSpeechSubmittedDialog(MyWorkActivity.this, new CommonDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                getBinding().refresh.autoRefresh();
                            }
                        });
                    } else {
                        showToast(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String code, List<String> msg) {
                dismissLoading();
                Logger.log(msg.get(0));
                try {

                    // The toast names the first returned word. If formatting or reading it throws,
                    // a generic sensitive-word toast is shown instead.
                    showToast(String.format("请检查敏感词[%s]",msg.get(0)));
                } catch (Exception e){
                    showToast("请检查敏感词");
                }
            }

        });
    }

    /**
     * Asks the server whether the speech step is available for the current user.
     */
    private void checkSpeechAvailable(WorkItemBean item){
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getInstance().userId);

        ApiClient2.post(this, "1092", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String msg) {
                Logger.log(msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // The code and message values are discarded, but getInt and getString still
                    // throw JSONException when a key is missing, which skips the branch below.
                    jsonObject.getInt("code");
                    jsonObject.getString("message");
                    boolean data = jsonObject.getBoolean("data");
                    // When data is true, a reload prompt is shown and confirming it reloads page
                    // 1. When data is false, copyWork is called for the same item.
                    if (data){
                        DialogHelper.showSpeechProgressDialog(MyWorkActivity.this, new CommonDialog.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                pageNo = 1;
                                loadPage(pageNo);
                            }
                        });
                    } else {
                        copyWork(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Receives bus events tagged "refresh" on the main thread. Types "SHOW_MY_WORK" and "login"
     * both reload from page 1, and all other types are ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(BusEvent event){
        String what = event.type;
        if ("SHOW_MY_WORK".equals(what)){
            getBinding().refresh.autoRefresh();
        } else if ("login".equals(what)){
            getBinding().refresh.autoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, so no bus event reaches this activity after
        // its views are released.
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
