/*
 * Base fragment tracking destruction and a lazy-load gate, and showing a single reused loading
 * dialog on the UI thread. Subclasses set prepared and call tryLazyLoad, which runs lazyLoad at
 * most once. showLoading and hideLoading post to the activity's UI thread, so they may be called
 * from any thread while the fragment is attached.
 */
package com.xh.xzsq.fragment;

import androidx.fragment.app.Fragment;

import com.xh.xzsq.dialog.LoadingDialog3;

import com.mingyang.common.utils.DialogHost;
import contract.LazyListener;
import contract.PageContract;

public class BaseFragment extends Fragment implements PageContract, LazyListener, DialogHost {

    /**
     * Set in onDestroy and never reset, so it marks the instance as finished for good.
     */
    boolean destroyed;
    protected boolean prepared = false;
    protected boolean dataLoaded = false;
    protected LoadingDialog3 loadingDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    public void lazyLoad() {

    }

    public boolean isDetachedOrDestroyed() {
        return isDetached() || destroyed;
    }

    protected void tryLazyLoad() {
        // Runs only when a subclass has set prepared, the page is visible, and nothing has loaded
        // yet; dataLoaded is set after lazyLoad returns, so a lazyLoad that throws leaves it
        // false.
        if (prepared && getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    public void showLoading(String message) {
        // Needs an attached fragment, because getActivity() is dereferenced before anything is
        // posted.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created once, so only the first call's message is used and later
                // messages are ignored.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog3(getActivity(), message, new DialogHost() {
                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                loadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        // Does nothing after onDestroy or before any showLoading call.
        if (!destroyed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

}
