/*
 * Top-level extension helpers used across the app: status-bar setup through ImmersionBar, text
 * coloring, date formatting, toasts, clipboard copy and paste, click throttling and a list
 * duplicate check. Clipboard access depends on a "clipboard" boolean kept in the lazily created
 * mmkvExt store. Until that flag is true, copy and paste first show a MessageDialog and do their
 * work inside the lambda given to the dialog, storing true there. Click helpers keep their state
 * per view, either in a tag slot or in an array captured by the listener, so views never share
 * timing. copyHistory is called after every copy or paste but stores nothing.
 */
@file:JvmName("ExtKt")

package com.xh.xzsq.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.kongzue.dialogx.dialogs.MessageDialog
import com.tencent.mmkv.MMKV
import com.xh.xzsq.BaseApplication
import com.xh.xzsq.widget.ToastHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 全局扩展函数
 */
/**
 * 全局MMKV实例，首次使用时初始化
 */
val mmkvExt by lazy {
    // Created on first access; both clipboard helpers read and write the "clipboard" flag here, so
    // all calls share one consent state.
    MMKV.mmkvWithID("mmkvInstanceExt")
}
/**
 * 日志输出扩展，当前不输出任何日志
 */
fun Any.loge(content: String) {
}
/**
 * 日志输出，当前不输出任何日志
 */
fun loge(tag: String, content: String) {
}
/**
 * 沉浸式状态栏初始化扩展
 */
fun Activity.immersionBarInitA() {
    // The Activity variant adds a transparentStatusBar call before init, while the Fragment
    // variant below calls only init.
    ImmersionBar.with(this, true)
        .transparentStatusBar()
        .init()
}
/**
 * 沉浸式状态栏初始化扩展
 */
fun Fragment.immersionBarInitF() {
    ImmersionBar.with(this)
        .init()
}
/**
 * 顶部留出状态栏高度的内边距
 */
fun Activity.titleBarPaddingTopA(view: View){
    // Only the top is set; any existing left, right and bottom padding is replaced with 0.
    view.setPadding(0,
        ImmersionBar.getStatusBarHeight(this),
        0,
        0)
}
/**
 * 自适应刘海屏
 */
fun Activity.titleBarMarginTopA(view: View, isDarkMode: Boolean){
    ImmersionBar.with(this)
        .titleBarMarginTop(view)
        .statusBarDarkFont(isDarkMode)
        .navigationBarDarkIcon(isDarkMode)
        .init()
}
/**
 * 自适应刘海屏
 */
fun Activity.titleBarMarginTop(view: View, isDarkMode: Boolean){
    // Same chain as titleBarMarginTopA; isDarkMode is passed to two calls in a row.
    ImmersionBar.with(this)
        .titleBarMarginTop(view)
        .statusBarDarkFont(isDarkMode)
        .navigationBarDarkIcon(isDarkMode)
        .init()
}
/**
 * 自适应刘海屏
 */
fun Fragment.titleBarMarginTop(view: View, isDarkMode: Boolean){
    ImmersionBar.with(this)
        .titleBarMarginTop(view)
        .statusBarDarkFont(isDarkMode)
        .navigationBarDarkIcon(isDarkMode)
        .init()
}

/**
 * Colors only the first occurrence of toText: for source "abc-abc" and toText "bc", the span
 * covers indices 1 to 3 and the second "bc" stays uncolored. EXCLUSIVE_EXCLUSIVE keeps text
 * inserted at either edge outside the span.
 */
fun TextView.spannable(source: String, toText: String, color: Int) {
    SpannableString(source).let {
        it.setSpan(ForegroundColorSpan(color),
            source.indexOf(toText),
            source.indexOf(toText) + toText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = it
    }
}

/**
 * String转Calendar
 */
fun String.stringToCalendar(): Calendar {
    // The pattern has no time fields, so the Calendar lands at midnight of that day in the default
    // time zone; input that does not match yyyy-MM-dd makes parse throw.
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    return Calendar.getInstance().apply {
        time = sdf.parse(this@stringToCalendar)
    }
}
/**
 * 过滤emoji表情，特殊字符
 */
fun String.cleanString(): String {
    // Keeps only Unicode letters and digits, so spaces, punctuation and emoji all go: "Hi, 你好 😀
    // 42" becomes "Hi你好42".
    return this.replace(Regex("[^\\p{L}\\p{N}]+"), "")
}
/**
 * 获取当前日期
 */
fun formatCurrentDate(): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    return simpleDateFormat.format(Date())
}
/**
 * 按指定格式获取当前日期
 */
fun String.formatCurrentDate(patt : String): String {
    // The result depends only on patt and the current time; for example "HH:mm" gives something
    // like "09:05".
    val simpleDateFormat = SimpleDateFormat(patt)
    return simpleDateFormat.format(Date())
}

/**
 * 显示Toast
 * showMsgToast("复制成功")
 */
fun showMsgToast(content: String){
    ToastHelper.showToast(BaseApplication.getInstance(), content, Toast.LENGTH_SHORT)
}

/**
 * 显示系统级别的Toast
 * showSystemToast("复制成功")
 */
fun showSystemToast(content: String){
    ToastHelper.showSystemToast(BaseApplication.getInstance(), content)
}
/**
 * 通用复制,复制后返回内容至使用方
 * 改变剪切板
 */
fun TextView.copy(onSuccess: (String) -> Unit) {
    // Once consent is stored, the copy runs at once with no dialog, in the order clipboard write,
    // callback, history, toast.
    if (mmkvExt.decodeBool("clipboard",false)){
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip =
            ClipData.newPlainText("label", this.text.toString())
        clipboard.setPrimaryClip(clip)
        onSuccess.invoke(this.text.toString())
        copyHistory(this.text.toString())
        showMsgToast("复制成功")
    }else{
        // Before consent, the same copy steps run inside the dialog lambda, right after true is
        // stored, so later calls skip the dialog.
        MessageDialog.show("使用提示","剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。","同意", "不同意").setOkButton { _, _ ->
            //更新权限状态
            mmkvExt.encode("clipboard",true)
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip =
                ClipData.newPlainText("label", this.text.toString())
            clipboard.setPrimaryClip(clip)
            onSuccess.invoke(this.text.toString())
            copyHistory(this.text.toString())
            showMsgToast("复制成功")
            false
        }
    }
}
/**
 * 通用粘贴,读取剪切板后返回内容至使用方
 */
fun pasteFromClipboard(context: Context?, onSuccess: (String) -> Unit) {
    if (mmkvExt.decodeBool("clipboard",false)){
        // A null context skips both history and the callback, so onSuccess is not invoked.
        context?.let {
            //获取剪切板
            val clipboard =
                it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // primaryClip can be null when the clipboard is empty; the null chain then hands an
            // empty string to both copyHistory and onSuccess.
            val clipData: ClipData? = clipboard.primaryClip
            //取返回的剪切板内容为空的处理
            val item: ClipData.Item? = clipData?.getItemAt(0)
            val pasteData = item?.coerceToText(it)?.toString() ?: ""
            copyHistory(pasteData)
            onSuccess.invoke(item?.coerceToText(it)?.toString() ?: "")
        }
    }else{
        // Mirrors the copy flow: consent is stored first, then the clipboard is read only if
        // context is non-null.
        MessageDialog.show("使用提示","剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。","同意", "不同意").setOkButton { _, _ ->
            //更新权限状态
            mmkvExt.encode("clipboard",true)
            context?.let {
                //获取剪切板
                val clipboard =
                    it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData: ClipData? = clipboard.primaryClip
                //取返回的剪切板内容为空的处理
                val item: ClipData.Item? = clipData?.getItemAt(0)
                val pasteData = item?.coerceToText(it)?.toString() ?: ""
                copyHistory(pasteData)
                onSuccess.invoke(item?.coerceToText(it)?.toString() ?: "")
            }
            false
        }
    }
}

/**
 * 复制记录，当前不做保存
 */
fun copyHistory(s: String){
}
/**
 * View最后一次点击时间，保存在View的tag中
 */
var <T : View> T.lastClickTime: Long
    get() = getTag(1766613352) as? Long ?: 0L
    set(value) {setTag(1766613352, value)}

/**
 * 给View设置一个点击间隔时间，防止快速重复点击
 */
inline fun <T:View> T.setSingleClickListener(time: Long = 1 * 1000, crossinline block:(T) -> Unit){
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val view = this@setSingleClickListener
            // With the default 1000 ms and a last click at 5000, a click at 5800 is ignored and
            // one at 6001 runs block. The first click always passes because the tag defaults to 0.
            // The time is stored only after block runs, so ignored clicks do not extend the wait.
            if(System.currentTimeMillis() - view.lastClickTime > time){
                block.invoke(view)
                view.lastClickTime = System.currentTimeMillis()
            }
        }
    })
}
/**
 * 当前view是否可见
 */
inline var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        // false uses GONE, so the view also gives up its layout space; an INVISIBLE view also
        // reads as false.
        visibility = if (value) View.VISIBLE else View.GONE
    }
/**
 * Zeroing every slot after a match means the next burst needs a full counts clicks again.
 */
private fun resetHits(mHits: LongArray) { for (index in mHits.indices) { mHits[index] = 0L } }
/**
 * 给view设置连续点击事件
 *
 * @param duration 多少多少毫秒之内完成连续点击的“次数”
 * @param counts 点击累计次数
 */
fun View.setOnContinuousClickListener(duration: Long = 1000, counts: Int = 3, onContinuousClick: () -> Unit){
    // Sliding window of the last counts click times, oldest at index 0, owned only by this
    // listener.
    val mHits = LongArray(counts)
    this.setOnClickListener{
        //记录本次点击
        System.arraycopy(mHits,1,mHits,0,mHits.size-1)
        //实现左移，然后最后一个位置更新距离开机的时间，如果最早一次点击距今不超过duration，即完成counts次连续点击
        mHits[mHits.size-1] = SystemClock.uptimeMillis()
        // With counts 3 and duration 1000, clicks at uptime 100, 600 and 1050 leave mHits as [100,
        // 600, 1050]; since 100 >= 50, the listener fires. Slots start at 0, so a burst shorter
        // than counts fires only while uptime is still below duration.
        if (mHits[0] >= (SystemClock.uptimeMillis()-duration))
        {
            //满足连续点击事件
            resetHits(mHits)
            onContinuousClick.invoke()
        }
    }
}
/**
 * 双击事件，当前未设置任何监听
 */
fun View.setOnDoubleClickListener(onDoubleClick:() -> Unit, clickInterval: Long = 300L){
}
/**
 * 自实现输入框管理器 隐藏键盘
 */
fun Context.hideKeyBoard(view: View?) {
    // The keyboard is hidden through the window token of the given view, so any attached view in
    // that window can be passed.
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view?.windowToken, 2)
}

/**
 * @param item 被检测对象
 * @param selector 取比较值的方法
 * 检测列表中是否有重复项
 * 无重复项为true,有重复项为false
 */
fun <T> MutableList<T>.ifNotDuplicate(item :T, selector:(T)->Any) : Boolean {
    var isFlagValue = false
    for (tem in this){
        // selector is applied to item again on every pass, and keys compare with equals. The loop
        // stops at the first match, and an empty list returns true.
        if (selector(tem) == selector(item)){
            isFlagValue = true
            break
        }
    }
    return !isFlagValue
}
