/*
 * Decides whether an ad unit may be shown, using that unit's strategy (status, minimum and maximum
 * interval, adOrder pattern) from server or default settings together with a per-unit show counter
 * and last-show timestamp kept in preferences. showAdByStrategy gives its answer both as the
 * return value and through the listener, with one of the reason codes declared here. It increments
 * the counter on every call that passes the minimum interval, but only reads the last-show time;
 * updateAdShowTime must be called separately to record a show. Preference keys are built from the
 * unit ID only; adtype is used just for logging.
 */
package com.talnenix.commonsdk.base.show;

import android.content.Context;
import android.util.Log;

import com.talnenix.commonsdk.base.setting.SettingConstans;
import com.talnenix.commonsdk.base.setting.SettingController;
import com.talnenix.commonsdk.base.setting.SettingEntity;
import com.talnenix.commonsdk.base.utils.LogUtils;
import com.talnenix.commonsdk.base.utils.SpUtils;
import com.talnenix.commonsdk.base.utils.StringUtils;

public class ShowADController {

    private static final String TAG = "ShowADController";

    /**
     * Success reasons: 0 for a show allowed by the adOrder pattern, 1 for a show forced by
     * exceeding maxTimeInterval.
     */
    public static final String SHOW_SUCCESS_REASON_OTHER="0";
    public static final String SHOW_SUCCESS_REASON_ENOUGN_MAX_TIME_INTERVAL="1";


    /*
    0  其他原因(异常)
    1  ADOrder控制
    2  单元id的status状态值不为1的时候 不展示
    3  如果展示时间间隔小于minTimeInterval
     */
    public static final String SHOW_FAILURE_REASON_OTHER="0";
    public static final String SHOW_FAILURE_REASON_ADORDER_CLOSE="1";
    public static final String SHOW_FAILURE_REASON_UNIT_STATUS_CLOSE="2";
    public static final String SHOW_FAILURE_REASON_NO_ENOUGN_MIN_TIME_INTERVAL="3";


  //通过策略判断广告是否有资格可以展示 如果有资格则进行展示 没有则不进行展示
   public boolean showAdByStrategy(Context context,String adtype,String talnenixUnitID,ShowAdListenerImpl showAdListener){
    try{
        LogUtils.e(TAG,"============ShowADController 进来了 adtype"+adtype);

        /*
         从服务端策略或默认策略中获取unitBean 获取失败则用默认的策略参数
         根据当前时间(毫秒) 上次展示广告的时间 与 时间间隔毫秒 判断是否可以展示广告
         */

        String adOrder=SettingConstans.SETTING_ADORDER_OPEN;
        // Defaults used when no unit strategy is found: zero intervals and open status, leaving
        // the decision to the adOrder constant.
        long maxTimeInterval=0;
        long minTimeInterval=0;
       String unitStatus=SettingConstans.SETTING_UNIT_STATUS_OPEN;
       //mIsUserServerID控制是否使用服务端的广告参数 还是默认的广告参数
       SettingController controller =SettingController.getInstance();
       SettingEntity.UnitBean unitBean = null;
       // mIsUserServerID picks whether the unit strategy comes from server settings or built-in
       // default settings.
       if(SettingController.getInstance().mIsUserServerID ){
           unitBean = controller.getUnitBean(controller.getServerAppSetting(context),talnenixUnitID);
           LogUtils.e(TAG,"============ShowADController 获取服务端的unitBean adtype"+adtype);
       }else{
           unitBean = controller.getUnitBean(controller.getDefSetting(),talnenixUnitID);
           LogUtils.e(TAG,"============ShowADController 获取默认的unitBean adtype"+adtype);
       }



        // A found unitBean overrides all four defaults, including with null status or adOrder
        // values.
        if(unitBean!=null){
            maxTimeInterval = StringUtils.strParseLong(unitBean.getMaxTimeInterval());
             minTimeInterval = StringUtils.strParseLong(unitBean.getMinTimeInterval());
             unitStatus =  unitBean.getStatus();
             adOrder =  unitBean.getAdOrder();
        }


        // Zero is returned if reading the stored time fails.
        long preShowTime = getAdPreShowTime(context,adtype,talnenixUnitID);

            /*
            status 为1 需要判断是否展示
            其他值 不展示
             */

        LogUtils.e(TAG,"============ShowADController unitStatus:"+unitStatus +" mIsUserServerID:"+controller.mIsUserServerID+"  adType:"+adtype);

        //如果广告位开关关闭的话 则不进行广告位的展示
        if(!SettingConstans.SETTING_UNIT_STATUS_OPEN.equals(unitStatus)){
            // The open constant is compared against unitStatus, so a null or any other status
            // fails with reason 2.
            LogUtils.e(TAG,"ShowADController 广告位开关关闭 "+" 返回false 不显示广告"+" unitStatus:"+unitStatus+" adType:"+adtype);
            if(showAdListener!=null){
                showAdListener.onShowFail(SHOW_FAILURE_REASON_UNIT_STATUS_CLOSE);
            }
            return false;
        }

        //如果广告位开关开启的话 则进行展示逻辑的判断
       long curTime = System.currentTimeMillis();
       // Milliseconds since the last recorded show; a time never recorded or a clock moved
       // backwards changes this value directly.
       long intervalTime = curTime - preShowTime;
       LogUtils.e(TAG,"ShowADController adOrder:"+adOrder+"  maxTimeInterval: "+maxTimeInterval+"  minTimeInterval: "+minTimeInterval+"  preShowTime:"+preShowTime+" curTime:"+curTime+"  intervalTime:"+intervalTime);

       //展示时间间隔大于等于minTimeInterval
       if(intervalTime>=minTimeInterval){

           // The counter is increased before it is read, so a stored 0 yields 1 here; it grows
           // even when the result is later a refusal.
           upadteAdOrderNum(context,adtype, talnenixUnitID);
           int adorderNum = getAdOrderNum(context,adtype, talnenixUnitID);
           // A maxTimeInterval of 0 or less disables the override, so only the adOrder pattern
           // decides.
           LogUtils.i(TAG,"ShowADController 展示间隔时间大于等于minTimeInterval"+" adorderNum:"+adorderNum);

           //展示间隔时间大于等于maxTimeInterval的话 直接进行广告展示 不再管adorder的影响
           if(intervalTime>=maxTimeInterval && maxTimeInterval>0){

               LogUtils.e(TAG,"ShowADController 展示间隔时间大于等于maxTimeInterval 并且maxTimeInterval>0 返回true 直接显示广告");
               if(showAdListener!=null){
                   showAdListener.onShowSuccess(SHOW_SUCCESS_REASON_ENOUGN_MAX_TIME_INTERVAL);
               }

               return true;

           }

           //展示时间间隔小于maxTimeInterval的话 则通过adOrder去匹配展示广告的次序
            LogUtils.i(TAG,"ShowADController 展示间隔时间小于maxTimeInterval 或者maxTimeInterval<=0");


            // An empty adOrder refuses the show with reason 1.
            if(StringUtils.isEmpty(adOrder)){

                LogUtils.e(TAG,"ShowADController adOrder值为空 不显示广告 返回false"+" adOrder:"+adOrder);
               if(showAdListener!=null){
                   showAdListener.onShowFail(ShowADController.SHOW_FAILURE_REASON_ADORDER_CLOSE);
               }
                return false;
            }

            //按展示次数循环取adOrder中对应位 为1则显示广告
            int adorderLen = adOrder.length();
            // The count selects a 1-based position cycling through adOrder; with "101" counts 1,
            // 2, 3, 4 give positions 1, 2, 3 (since 3%3 is 0), 1, i.e. characters '1', '0', '1',
            // '1'.
            int index = adorderNum%adorderLen;
            if(index==0){
                LogUtils.i(TAG,"ShowADController index=0 index的值取adorder长度:"+adorderLen);
                index=adorderLen;
            }
            char c = adOrder.charAt(index-1);


            Log.i(TAG,"ShowADController adorderNum:"+adorderNum+"======取第"+index+" 位的adorder   adorder中取值:"+c);

            // Only a character equal to the open constant allows the show.
            if(SettingConstans.SETTING_ADORDER_OPEN.equals(String.valueOf(c))){
                LogUtils.e(TAG,"ShowADController adorder 为1 return true 显示广告");
                if(showAdListener!=null){
                    showAdListener.onShowSuccess(SHOW_SUCCESS_REASON_OTHER);
                }
                return true;
            }else{
                LogUtils.e(TAG,"ShowADController adorder 为0 return false 不显示广告");
                if(showAdListener!=null){
                    showAdListener.onShowFail(SHOW_FAILURE_REASON_ADORDER_CLOSE);
                }
                return false;
            }


       }else{
           // 展示间隔时间小于minTimeInterval 不显示广告 直接return false
           LogUtils.e(TAG,"ShowADController 展示间隔时间小于minTimeInterval 直接返回false 不展示广告");
           if(showAdListener!=null){
               showAdListener.onShowFail(SHOW_FAILURE_REASON_NO_ENOUGN_MIN_TIME_INTERVAL);
           }
           return false;
       }

   }catch (Throwable t){
       // Any exception is reported as reason 0, and execution falls through to the final return.
       t.printStackTrace();
       if(showAdListener!=null){
           showAdListener.onShowFail(SHOW_FAILURE_REASON_OTHER);
       }
   }

        // Reached only after an exception, since every other path returns earlier.
        LogUtils.e(TAG,"ShowADController 最后return false");
       return false;
   }


    /*
    累加广告位的展示次数
     */
    public static void upadteAdOrderNum(Context context,String adtype, String talnenixUnitID){
        try{
            // Count is keyed by unit ID alone, so all ad types sharing a unit ID share one
            // counter.
            int adorderNum = SpUtils.getIntValueFromSP(context,"unit_show_count"+talnenixUnitID);

            adorderNum = adorderNum+1;
            //存储adorderNum 根据joypacUnitID进行存储对应的adorderNum
            SpUtils.setParam(context,"unit_show_count"+talnenixUnitID,adorderNum);
            LogUtils.i(TAG,"ShowADController upadteAdOrderNum   存储adorderNum:"+adorderNum+"  adType:"+adtype+"  talnenixUnitID:"+talnenixUnitID);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /*
    获取当前unitid对应的展示次数
     */
    public static int getAdOrderNum(Context context,String adtype, String talnenixUnitID) {
        // Zero is returned if the lookup throws.
        int adorderNum=0;
        try{
             adorderNum = SpUtils.getIntValueFromSP(context,"unit_show_count"+talnenixUnitID);
            LogUtils.i(TAG,"ShowADController getAdOrderNum banner:  获取adorderNum:"+adorderNum);
        }catch (Throwable t){
            t.printStackTrace();
        }
        return adorderNum;
    }


    /*
    更新广告展示时间
    以广告unitid为key
     */
    public static void updateAdShowTime(Context context,String adtype, String talnenixUnitID){

        try{
            LogUtils.i(TAG,"ShowADController updateAdShowTime adType:"+adtype+"  unitID:"+talnenixUnitID);
            //存入当前广告展示时间的毫秒值
            SpUtils.setParam(context,"unit_pre_show_time"+talnenixUnitID,System.currentTimeMillis());

        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    /*
    获取广告上次展示时间
     */

    public static long getAdPreShowTime(Context context,String adtype, String talnenixUnitID){

        // Stays 0 if the stored lookup throws.
        long preShowTime=0;


        try{
             preShowTime = SpUtils.getLongValueFromSP(context,"unit_pre_show_time"+talnenixUnitID);

            LogUtils.i(TAG,"ShowADController getAdPreShowTime preShowTime:"+preShowTime+"  adType:"+adtype+"  talnenixUnitID:"+talnenixUnitID);

        }catch (Throwable t){
            t.printStackTrace();
        }

      return   preShowTime;

    }


}
