/*
 * Each method reports one ad or app event by building a fresh JSONObject and passing it to
 * ReportController.reportPost. The other arguments are an ad type, an event sort ("unitAdEvent"
 * for ad lifecycle events, "jpEvent" for request timing, or a game-supplied sort), an event type
 * name and a position. Most events carry the mediation name and app id from SettingController.
 * initSDK and appSettingReqTime carry the app-level SID, and the others carry the unit-level SID
 * for the given placement. Every event carries both group ids, re-read from storage on each call.
 * Each method catches Throwable, so callers never see a failure, and nothing is posted when
 * building the data fails first.
 */
package com.talnenix.commonsdk.base.report;

import android.content.Context;

import com.talnenix.commonsdk.base.net.RequestConstans;
import com.talnenix.commonsdk.base.report.base.ReportController;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.show.ShowADController;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;

import org.json.JSONObject;

public class AdActionReport {

    private static final String TAG = "AdActionReport";
    /**
     * Held for the object's lifetime and passed to every settings, storage and report call.
     */
    private Context mContext;
    /**
     * Fetched once here, so each report uses the same controller instance rather than looking it
     * up again.
     */
    private SettingController mSettingController;

    public AdActionReport(Context mContext) {
        this.mContext = mContext;
        mSettingController = SettingController.getInstance();
    }

    /**
     * 调用sdk初始化入口
     * @param result 结果success/failed
     * @param reason 原因
     */
    public void initSDK(String result,String reason) {
        try {
            // The startup event has no placement, so the ad type and position passed below are
            // empty and the SID is app-level.
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT,result);
            // Android's JSONObject.put drops the key when the value is null, so a null reason
            // leaves "reason" out of the data. An empty string keeps the key.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON,reason);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getAppSID(mContext));
            // Read from storage at each call, so an event sent before the group ids are stored
            // carries whatever the storage lookup returns then.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController initSDK jsonData:" + jsonData);
            ReportController.reportPost(mContext, "", "unitAdEvent", "initSDK","",jsonData);
        } catch (Throwable e) {
            // Reached when a settings lookup, storage read or put throws before reportPost runs,
            // which means this event is not posted.
            e.printStackTrace();
        }
    }


    /**
     * Reports the request to load an ad, before any result exists, so there is no result, no
     * reason and an empty position.
     */
    public void triggerLoadAPI(String adType,String jpPlacementID) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            // The third-party unit id is looked up from both the ad type and our own placement id.
            // The same jpPlacementID with a different adType may therefore give a different value.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,adType, jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController triggerLoadAPI jsonData:" + jsonData);
            ReportController.reportPost(mContext,adType, "unitAdEvent", "triggerLoadAd","",jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the outcome of a load. result and reason come from the caller, and position is
     * forwarded as the event position.
     */
    public void loadCallBack(String adType,String jpPlacementID,String result,String reason,String position) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,adType, jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT,result);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON,reason);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getLoadCallBackData jsonData:" + jsonData);
            ReportController.reportPost(mContext, adType,"unitAdEvent", "loadAdCallBack",position,jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other unit events, the third-party placement id comes in as an argument and is
     * not looked up from settings. The placement pacing fields are added alongside it.
     */
    public void triggerShowAPI(String adType,String PlacementID,String jpPlacementID,String position) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            // The order number is turned into a string by concatenation, so a value of 3 is sent
            // as "3", not as a JSON number.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER_NUMBER,"" + ShowADController.getAdOrderNum(mContext,adType,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER, mSettingController.getAdOrder(mContext,jpPlacementID));
            // The maximum and minimum interval values are stored exactly as SettingController
            // returns them, with no conversion.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MAX_TIME_INTERVAL, mSettingController.getmaxTimeInterval(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MIN_TIME_INTERVAL, mSettingController.getMinTimeInterval(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, PlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getTriggerShowADData jsonData:" + jsonData);
            ReportController.reportPost(mContext, adType, "unitAdEvent", "triggerShowAd",position,jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the same fields as triggerShowAPI plus result and reason. Here the placement id is
     * looked up from settings, and the order of put calls has no effect on the keys sent.
     */
    public void triggerShowAPIResult(String adType,String jpPlacementID,String result,String reason,String position) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER_NUMBER,"" + ShowADController.getAdOrderNum(mContext,adType,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_AD_ORDER, mSettingController.getAdOrder(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MIN_TIME_INTERVAL, mSettingController.getMinTimeInterval(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MAX_TIME_INTERVAL, mSettingController.getmaxTimeInterval(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,adType, jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT,result);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON,reason);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getShowADResultData  jsonData:" + jsonData + "  eventPosition:" + position);
            ReportController.reportPost(mContext,adType, "unitAdEvent", "showAdResult",position,jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The ad type is fixed to "rewardvideo", both for the unit lookup and for the report. Unlike
     * most unit events, the data has no JPCPlacementID key.
     */
    public void rewardedInfo(String jpPlacementID,String result,String reason,String eventPosition) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,"rewardvideo", jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON,reason);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT,result);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController rewardedInfo jsonExtra:" + jsonData + "  eventPosition:" + eventPosition);
            ReportController.reportPost(mContext,"rewardvideo", "unitAdEvent", "rewardedInfo",eventPosition,jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The event type sent is "kDidClickAd". adType is used for the unit lookup and as the report's
     * ad type.
     */
    public void clickInfo(String adType,String jpPlacementID ,String eventPosition) {
        try {
            // Uses the caller's adType both to resolve the third-party unit id and as the report's
            // ad type.
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,adType, jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController getClickData jsonData:" + jsonData);
            ReportController.reportPost(mContext,adType, "unitAdEvent", "kDidClickAd",eventPosition,jsonData);
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether an ad for the placement is ready, with the outcome passed in as result. No
     * position is sent.
     */
    public void isReadyAds(String adType,String jpPlacementID,String result) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,adType, jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_RESULT,result);
            // An empty string is put on purpose, so the "reason" key is always present for this
            // event, unlike a null reason elsewhere.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REASON,"");
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController isReadyAds jsonData:" + jsonData);
            ReportController.reportPost(mContext, adType,"unitAdEvent", "isReadyAds","",jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Timing report for the settings request. It carries no mediation or placement fields, uses
     * the "jpEvent" sort and has an empty ad type.
     */
    public void appSettingReqTime(String reqId,String cstMs,String cetMs, String ctcMs) {
        try {
            JSONObject jsonData = new JSONObject();
            // The request path is a fixed string, so it does not follow the base URL that
            // RetrofitController takes from a system property.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REQ_PATH, "https://api.example/setting/batch");
            jsonData.put(RequestConstans.REPORT_DATA_KEY_REQ_ID, reqId);
            // The start, end and elapsed values are sent exactly as the caller gives them. No
            // check is made that elapsed equals end minus start.
            jsonData.put(RequestConstans.REPORT_DATA_KEY_CST_MS,cstMs);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_CET_MS,cetMs);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_CTC_MS,ctcMs);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getAppSID(mContext));
            LogUtils.e(TAG, "ReportController getLoadCallBackData jsonData:" + jsonData);
            ReportController.reportPost(mContext,"", "jpEvent", "requestTime","",jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a state change of the rewarded-video unit page for the given placement, with the ad
     * type fixed to "rewardvideo".
     */
    public void triggerRewardUnitPage(String jpPlacementID,String state) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_NAME, mSettingController.getThridPartPlatFormName(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_MEDIATION_APPID, mSettingController.getThridPartAppID(mContext));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_PLACEMENT_ID, mSettingController.getThridPartUnitID(mContext,"rewardvideo", jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_STATE, state);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_JP_PLACEMENT_ID, jpPlacementID);
            jsonData.put(RequestConstans.REPORT_DATA_KEY_SID, mSettingController.getUnitSID(mContext,jpPlacementID));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            LogUtils.e(TAG, "ReportController triggerRewardUnitPage jsonData:" + jsonData);
            // The event type sent is "enterRewardVideoPage" for every state. The state value
            // itself only appears in the data.
            ReportController.reportPost(mContext,"rewardvideo", "unitAdEvent", "enterRewardVideoPage","",jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @param sort game发来的事件分类
     * @param type game发来的事件类型
     * @param position game发来的位置
     * @param gameExtra game发来的数据
     */
    public void talnenixEventLog(String sort, String type, String position, String gameExtra) {
        try {
            // Only the group ids and the game's payload go into the data. There are no mediation
            // fields and no SID.
            JSONObject jsonData = new JSONObject();
            jsonData.put(RequestConstans.REPORT_DATA_KEY_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_group_id"));
            jsonData.put(RequestConstans.REPORT_DATA_KEY_C_GROUP_ID, SpUtils.getStrValueFromSP(mContext,"setting_request_c_group_id"));
            // gameExtra is put as a String, so JSON text inside it is sent as one quoted string
            // value and not as a nested object.
            jsonData.put(RequestConstans.REQUEST_KEY_PARAMETER_EVENT_GAME_EXTRA,gameExtra);
            LogUtils.e(TAG, "ReportController talnenixEventLog eventSort:" + sort + "  eventType:"  + type  + "  eventPosition:" + position + "  gameExtra:" + gameExtra + "  jsonData:" + jsonData);
            // The game's sort and type take the argument slots where the ad events pass
            // "unitAdEvent" and their own event name. The ad type is empty.
            ReportController.reportPost(mContext, "",sort,type, position,jsonData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
