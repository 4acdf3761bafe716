/*
 * Adapts one ad SDK's banner, interstitial, rewarded video, native and exit-dialog ads to this
 * SDK's MyAdListener and MyRewardListener callbacks. Each format keeps one SDK object in a field.
 * Its init method creates that object, or its load method creates it lazily. Each SDK event is
 * forwarded to the matching listener only when one has been set. Loading is asynchronous: load
 * starts a request, an SDK callback reports the outcome, and the isReady checks gate show, which
 * reports onShowFailed instead of showing. All formats share mActivity, so the last init call
 * decides which activity lazy loads and showNative use.
 */
package com.talnenix.upsdkplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.talnenix.commonsdk.base.listener.MyAdListener;
import com.talnenix.commonsdk.base.listener.MyRewardListener;
import com.talnenix.commonsdk.base.utils.CommonUtils;
import com.talnenix.commonsdk.base.utils.LogUtils;

/**
 * uparpu广告插件 AdManager通过反射调用
 */
public class UpSDKADAdapter {

    private static final String TAG = "UpSDKADAdapter";
    /**
     * initAd and every init method overwrite this; loadInterstitial, loadNative and showNative
     * depend on it being set beforehand.
     */
    private Activity mActivity;

    /**
     * Listeners may be set before or after init; an SDK event that arrives while its listener is
     * null is dropped.
     */
    private MyAdListener mBannerListener;
    private MyAdListener mInterstitialListener;
    private MyAdListener mNativeListener;
    private MyRewardListener mRewardListener;

    private ATBannerView mBannerView;
    /**
     * Kept apart from the view so that a banner rebuilt by loadBanner keeps the last gravity set
     * by initBanner or setBannerAlign.
     */
    private int mBannerGravity = Gravity.BOTTOM;
    private ATInterstitial mInterstitial;
    private ATRewardVideoAd mRewardVideoAd;
    private ATNative mATNative;
    /**
     * Holds the loaded ad that has not been rendered yet; showNative clears it, so each successful
     * load can be shown once.
     */
    private NativeAd mNativeAd;
    /**
     * Created on the first showNative and reused afterwards, so later shows only move and resize
     * it.
     */
    private FrameLayout mNativeContainer;

    /**
     * Only records the activity; UpSDKAdApplication initializes the ad SDK itself at application
     * start.
     */
    public void initAd(Activity activity, String appid) {
        LogUtils.e(TAG, "initAd appid:" + appid);
        mActivity = activity;
    }

    public void setBannerListener(MyAdListener listener) {
        mBannerListener = listener;
    }

    public void setInterstitialListener(MyAdListener listener) {
        mInterstitialListener = listener;
    }

    public void setRewardListener(MyRewardListener listener) {
        mRewardListener = listener;
    }

    public void setNativeListener(MyAdListener listener) {
        mNativeListener = listener;
    }

    /*-------------------- banner --------------------*/
    public void initBanner(Activity activity, String unitId, int gravity) {
        // Destroying first keeps a single banner view attached to the activity when init is called
        // again.
        destroyBanner();
        mActivity = activity;
        mBannerGravity = gravity;
        mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(unitId);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                if (mBannerListener != null) {
                    mBannerListener.onAdLoaded();
                }
            }

            @Override
            public void onBannerFailed(String msg) {
                if (mBannerListener != null) {
                    mBannerListener.onAdFailedToLoad(msg);
                }
            }

            @Override
            public void onBannerShow(ATAdInfo info) {
                if (mBannerListener != null) {
                    mBannerListener.onShowSuccess();
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo info) {
                if (mBannerListener != null) {
                    mBannerListener.onAdClicked();
                }
            }

            @Override
            public void onBannerClose(ATAdInfo info) {
                if (mBannerListener != null) {
                    mBannerListener.onAdClosed();
                }
            }
        });
        // Hidden until showBanner, so the banner can load without appearing on screen.
        mBannerView.setVisibility(View.GONE);
        // addContentView overlays the banner on the activity's existing content at full width; the
        // FrameLayout params carry the gravity that setBannerAlign later edits.
        activity.addContentView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setBannerAlign(int gravity) {
        mBannerGravity = gravity;
        if (mBannerView != null) {
            // The cast relies on the FrameLayout.LayoutParams that initBanner installs.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerView.getLayoutParams();
            params.gravity = gravity;
            // Reassigning the params requests a new layout, so the banner moves right away.
            mBannerView.setLayoutParams(params);
        }
    }

    public void loadBanner(Activity activity, int xAlignment, String unitId, String colonyBanner) {
        LogUtils.e(TAG, "loadBanner unitId:" + unitId + " xAlignment:" + xAlignment + " colonyBanner:" + colonyBanner);
        // A banner created here reuses the stored gravity.
        if (mBannerView == null) {
            initBanner(activity, unitId, mBannerGravity);
        }
        // Setting the placement again lets a later unitId replace the one the view was built with.
        mBannerView.setPlacementId(unitId);
        // Asynchronous; the outcome arrives through onBannerLoaded or onBannerFailed.
        mBannerView.loadAd();
    }

    public boolean isReadyBanner() {
        return mBannerView != null && mBannerView.isLoaded();
    }

    public void showBanner() {
        if (!isReadyBanner()) {
            if (mBannerListener != null) {
                mBannerListener.onShowFailed("banner not ready");
            }
            return;
        }
        // Only changes visibility; onShowSuccess comes later from the SDK's onBannerShow callback.
        mBannerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner(Activity activity) {
        if (mBannerView != null) {
            // The view stays attached, so showBanner can make it visible again.
            mBannerView.setVisibility(View.GONE);
        }
    }

    public void destroyBanner() {
        if (mBannerView != null) {
            // The SDK view is destroyed and then detached. Clearing the field makes isReadyBanner
            // false and lets the next loadBanner build a fresh view.
            mBannerView.destroy();
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            mBannerView = null;
        }
    }

    /*-------------------- interstitial --------------------*/
    public void initInterstitial(Activity activity, String unitId) {
        mActivity = activity;
        // Each call builds a new interstitial, replacing any previous one.
        mInterstitial = new ATInterstitial(activity, unitId);
        mInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onAdLoaded();
                }
            }

            @Override
            public void onInterstitialAdLoadFail(String msg) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onAdFailedToLoad(msg);
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo info) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onShowSuccess();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                if (mInterstitialListener != null) {
                    mInterstitialListener.onAdClosed();
                }
            }
        });
    }

    public void loadInterstitial(String unitId) {
        if (mInterstitial == null) {
            // Lazy creation uses mActivity, so an activity must already have come from initAd or
            // another init method.
            initInterstitial(mActivity, unitId);
        }
        mInterstitial.load();
    }

    public boolean isReadyInterstitial() {
        return mInterstitial != null && mInterstitial.isAdReady();
    }

    public void showInterstitial(Activity activity) {
        if (!isReadyInterstitial()) {
            if (mInterstitialListener != null) {
                mInterstitialListener.onShowFailed("interstitial not ready");
            }
            return;
        }
        // The SDK displays and dismisses the ad itself; onShowSuccess and onAdClosed come back
        // through its listener.
        mInterstitial.show(activity);
    }

    /**
     * 插屏由广告sdk自己关闭 这里只记录日志
     */
    public void closeInterstitial() {
        LogUtils.e(TAG, "closeInterstitial");
    }

    public void destroyInterstitial() {
        // Dropping the reference makes isReadyInterstitial false and makes loadInterstitial build
        // a new object.
        mInterstitial = null;
    }

    /*-------------------- reward video --------------------*/
    public void initReward(Activity activity, String unitId) {
        mActivity = activity;
        mRewardVideoAd = new ATRewardVideoAd(activity, unitId);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardListener != null) {
                    mRewardListener.onRewardedVideoAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdFailed(String msg) {
                if (mRewardListener != null) {
                    mRewardListener.onRewardedVideoAdFailedToLoad(msg);
                }
            }

            // Playback start, not load, is what the game receives as the ad being shown.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                if (mRewardListener != null) {
                    mRewardListener.onRewardedVideoAdShowed();
                }
            }

            // Forwarded as its own event, separate from the close callback below.
            @Override
            public void onReward(ATAdInfo info) {
                if (mRewardListener != null) {
                    mRewardListener.onRewarded();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                if (mRewardListener != null) {
                    mRewardListener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    public void loadReward(Activity activity, String unitId) {
        if (mRewardVideoAd == null) {
            initReward(activity, unitId);
        }
        // Once the object exists, a different unitId passed here is not applied; call
        // destroyReward first to switch units.
        mRewardVideoAd.load();
    }

    public boolean isReady(String unitId) {
        // Readiness belongs to the single rewarded object held here, whatever unitId is passed;
        // this is why showReward passes null.
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    public void showReward(Activity activity, String eventPosition) {
        LogUtils.e(TAG, "showReward eventPosition:" + eventPosition);
        if (!isReady(null)) {
            if (mRewardListener != null) {
                mRewardListener.onRewardedVideoAdShowFailed("reward video not ready");
            }
            return;
        }
        // The SDK plays the video; the shown, reward and close events come back through the
        // listener set in initReward.
        mRewardVideoAd.show(activity);
    }

    public void destroyReward() {
        // Clearing the field makes isReady false until loadReward creates and loads a new object.
        mRewardVideoAd = null;
    }

    /*-------------------- native --------------------*/
    public void initNative(Activity activity, String unitId) {
        mActivity = activity;
        mATNative = new ATNative(activity, unitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The ad is fetched at once and held until showNative renders it; isReadyNative
                // tests only this field.
                mNativeAd = mATNative.getNativeAd();
                if (mNativeListener != null) {
                    mNativeListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeAdLoadFail(String msg) {
                if (mNativeListener != null) {
                    mNativeListener.onAdFailedToLoad(msg);
                }
            }
        });
    }

    public void loadNative(String unitId) {
        if (mATNative == null) {
            // Uses mActivity, which must have been set by an earlier init call.
            initNative(mActivity, unitId);
        }
        // Every call issues a new request, and a second successful load replaces an ad that has
        // not been shown yet.
        mATNative.makeAdRequest();
    }

    public boolean isReadyNative() {
        return mNativeAd != null;
    }

    /**
     * 按屏幕宽高的比例摆放原生广告
     */
    public void showNative(float leftRadio, float topRadio, float widthRatio, float heightRadio) {
        if (mNativeAd == null) {
            if (mNativeListener != null) {
                mNativeListener.onShowFailed("native not ready");
            }
            return;
        }
        // Sizes come from the current screen in pixels and are truncated by the int casts. On
        // 1080x1920 with ratios 0.1, 0.6, 0.8 and 0.3 the ad is 864x576, placed at left 108 and
        // top 1152.
        DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (metrics.widthPixels * widthRatio), (int) (metrics.heightPixels * heightRadio));
        params.leftMargin = (int) (metrics.widthPixels * leftRadio);
        params.topMargin = (int) (metrics.heightPixels * topRadio);
        if (mNativeContainer == null) {
            mNativeContainer = new FrameLayout(mActivity);
            // The first show attaches the container over the activity content; later shows only
            // update its layout params.
            mActivity.addContentView(mNativeContainer, params);
        } else {
            mNativeContainer.setLayoutParams(params);
        }
        mNativeContainer.setVisibility(View.VISIBLE);
        // Attached to this ad before rendering, so impressions and clicks on the rendered view
        // reach mNativeListener.
        mNativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(View view, ATAdInfo info) {
                if (mNativeListener != null) {
                    mNativeListener.onShowSuccess();
                }
            }

            @Override
            public void onAdClicked(View view, ATAdInfo info) {
                if (mNativeListener != null) {
                    mNativeListener.onAdClicked();
                }
            }
        });
        mNativeAd.renderAdView(mNativeContainer);
        // Clearing the field uses up the ad: isReadyNative turns false, and a further show fails
        // until loadNative succeeds again.
        mNativeAd = null;
    }

    public void hideNative() {
        if (mNativeContainer != null) {
            // Hidden, not removed, so the next showNative reuses the container after a new load.
            mNativeContainer.setVisibility(View.GONE);
        }
    }

    public void destroyNative() {
        if (mNativeContainer != null) {
            ((ViewGroup) mNativeContainer.getParent()).removeView(mNativeContainer);
            mNativeContainer = null;
        }
        mNativeAd = null;
        mATNative = null;
    }

    /*-------------------- exit --------------------*/

    /**
     * 退出广告: 原生广告和退出 取消按钮的弹窗 加载失败直接退出
     */
    public void showExitAd(final Activity activity, String appId, String exitUnitId) {
        LogUtils.e(TAG, "showExitAd appId:" + appId + " exitUnitId:" + exitUnitId);
        // A one-element array lets the anonymous listener reach the loader, which is assigned only
        // after the listener is built. The loader is kept out of the fields, so exit ads leave the
        // native slot untouched.
        final ATNative[] exitNative = new ATNative[1];
        exitNative[0] = new ATNative(activity, exitUnitId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                FrameLayout adContainer = new FrameLayout(activity);
                // The dialog is shown before the ad renders into the container, which already
                // belongs to the dialog's view.
                new AlertDialog.Builder(activity)
                        .setView(adContainer)
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Exit closes the app through CommonUtils; Cancel has a null
                                // listener and just dismisses the dialog.
                                CommonUtils.exitApp(activity);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
                NativeAd exitAd = exitNative[0].getNativeAd();
                exitAd.setNativeEventListener(new ATNativeEventListener() {
                    @Override
                    public void onAdImpressed(View view, ATAdInfo info) {
                        LogUtils.e(TAG, "showExitAd onAdImpressed");
                    }

                    @Override
                    public void onAdClicked(View view, ATAdInfo info) {
                        LogUtils.e(TAG, "showExitAd onAdClicked");
                    }
                });
                exitAd.renderAdView(adContainer);
            }

            @Override
            public void onNativeAdLoadFail(String msg) {
                LogUtils.e(TAG, "showExitAd load fail:" + msg + " exitApp");
                // A failed load skips the dialog and exits at once, so leaving the app does not
                // depend on an ad loading.
                CommonUtils.exitApp(activity);
            }
        });
        // Starts the request; everything after this happens in the listener above.
        exitNative[0].makeAdRequest();
    }
}
