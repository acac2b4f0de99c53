/*
 * Base for the app's screens that ties a layout, a presenter and ad views into one lifecycle.
 * onCreate sets the layout, asks the subclass for its presenter, binds views and only then calls
 * init, so subclasses can rely on bound views and a presenter inside init. Ad views are looked up
 * on request, and the banner is paused, resumed and destroyed along with the activity. Activity
 * results go to the presenter.
 */
package com.calvetec.quickfastcharging.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.calvetec.quickfastcharging.R;
import com.calvetec.quickfastcharging.view.item.AdModBanner;
import com.calvetec.quickfastcharging.view.item.FullscreenAdManager;
import com.calvetec.quickfastcharging.view.item.NativeAdvanced;

public abstract class BaseActivity<P extends Presenter> extends AppCompatActivity implements BaseView {

    private AdModBanner adBanner;
    private NativeAdvanced nativeAdvanced;
    public Presenter presenter;
    private AdListener adListener;

    public void initAdBanner() {
        // findViewById gives null when the layout has no view with this id, which is why the load,
        // pause, resume and destroy calls check for null.
        adBanner = findViewById(R.id.adModBanner);
    }

    public void loadAdBanner() {
        if (adBanner != null) adBanner.load(this);
    }

    public void initNativeAd() {
        nativeAdvanced = findViewById(R.id.nativeAdvanced);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back finishes the activity and plays a slide-right exit animation in place of the
        // default back behavior.
        overridePendingTransition(R.anim.translate_still, R.anim.translate_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A zero layout id skips everything after super.onCreate: no content view, no presenter,
        // no binding and no init.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());

            presenter = createPresenter();

            // Binding must come after setContentView, because ButterKnife looks up the annotated
            // views in the inflated layout.
            ButterKnife.bind(this);

            init(getIntent() != null ? getIntent().getExtras() : null, savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adBanner != null)
            adBanner.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adBanner != null)
            adBanner.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adBanner != null)
            adBanner.resume();
    }

    public void showKeyboard(View view) {
    }

    public void loadNativeAd() {
        if (nativeAdvanced != null)
            nativeAdvanced.loadAd();
    }

    public NativeAdvanced getNativeAdvanced() {
        return nativeAdvanced;
    }

    public AdModBanner getAdBanner() {
        return adBanner;
    }

    public void registerAdListener() {
        FullscreenAdManager instance = FullscreenAdManager.getInstance();
        // Asks the shared fullscreen ad manager to show an ad for this activity, and routes its
        // load and failure callbacks to this activity's AdListener when one is set.
        instance.show(this, true);
        instance.setListener(new FullscreenAdManager.FullscreenAdListener() {
            @Override
            public void onAdLoaded() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed() {
                if (adListener != null) {
                    adListener.onAdFailed();
                }
            }
        });
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdFailed();
    }

    public abstract void init(Bundle bundle, Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract P createPresenter();
}
