/*
 * Keeps the app's small persistent settings and cached server data in one private
 * SharedPreferences file named "config". Objects and lists are turned into JSON text with fastjson
 * on save and parsed back on read, while flags, counters, times and coordinates use the native
 * primitive putters. Every write goes through a single Editor created in the constructor and is
 * committed synchronously right after the put. Each reader supplies its own default for a missing
 * key. Some object readers substitute an empty instance, while others return null.
 */
package com.talvavik.swproject.dynamicscenic.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.talvavik.swproject.dynamicscenic.base.constant.HttpConstant;
import com.talvavik.swproject.dynamicscenic.entity.BloodListModel;
import com.talvavik.swproject.dynamicscenic.entity.City;
import com.talvavik.swproject.dynamicscenic.entity.CityListMode;
import com.talvavik.swproject.dynamicscenic.entity.MyLocation;
import com.talvavik.swproject.dynamicscenic.entity.Pet;
import com.talvavik.swproject.dynamicscenic.entity.User;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;

import java.util.ArrayList;
import java.util.List;

public class BaseSharedPreferences implements ISharedPreferencesFactory {
    //定位的城市 json字符串
    public final static String SAVE_CITY = "pref_save_city";
    /**
     * Read with a default of true, so a fresh install counts as a first open until
     * setIsFirstOpen(false) is stored.
     */
    public final static String IS_FIRST = "is_first";

    public final static String SAVE_LAST_NOTIFY_ID = "prefs_save_last_notify_id";
    public final static String IS_RECEIVE_PUSH_MSG = "is_receive_push_msg";
    public final static String SAVE_USER = "pref_save_user";
    public final static String SAVE_CITY_LIST = "pref_save_city_list";
    public final static String SAVE_ALL_CITY_LIST = "pref_save_all_city_list";
    public final static String SAVE_SEARCH_HISTORY = "pref_save_search_history";//搜索历史
    public final static String SAVE_TOKEN = "pref_save_token";//token
    public static final String SAVE_PUSH_CID = "pref_save_push_cid";//clientId

    public static final String SAVE_PET = "pref_save_pet";//保存宠物
    public static final String SAVE_BLOOD_LIST = "pref_save_blood_list";//保存血型
    public static final String SAVE_LOGIN_STATE = "pref_save_login_state";
    public static final String SAVE_RESPONSE_TEMP_USER = "response_temp_user";//临时保存 用户登陆用户
    public static final String SAVE_MY_LOCATION = "pref_save_my_location";
    public static final String SAVE_MINE_COUNT = "pref_save_mine_count";//我的模块

    //评论说说声音开关
    public static final String IS_REVIEW_VOICE_OPEN = "is_review_voice_open";
    //评论说说震动开关
    public static final String IS_REVIEW_VINRATE_OPEN = "is_review_vibrate_open";
    //消息提醒声音开关
    public static final String IS_NOTICE_VOICE_OPEN = "is_notice_voice_open";
    //消息提醒震动开关
    public static final String IS_NOTICE_VINRATE_OPEN = "is_notice_vibrat_open";

    /**
     * Both coordinate keys hold floats written by setLongitude and setLatitude, and both read back
     * as 1.0f when never set.
     */
    public static final String SET_LONGITEUDE = "longitude";
    public static final String SET_LATITUDE = "latitude";
    public static final String IS_CLICK_LAYER_01_SPTS_PARTY = "is_click_layer_01_spts_party";
    public static final String IS_CLICK_LAYER_02_SPTS_PARTY = "is_click_layer_02_spts_party";
    public static final String IS_CLICK_LAYER_03_SPTS_PARTY = "is_click_layer_03_spts_party";
    public static final String IS_CLICK_LAYER_04_SPTS_PARTY = "is_click_layer_04_spts_party";

    public static final String GMERCHANT_SCREENING_CONDITION = "gmerchant_screening_condition";
    public static final String GMERCHANT_SCREENING_CONDITION_TIME = "gmerchant_screening_condition_time"; // 从服务器上获取到的精选商家搜集条件的最后时间
    public static final String SAVE_UPDATE_ICON_TIME = "prefs_save_update_icon_time"; // 从服务器上获取到的最后时间(上传图片类型),去从服务器上获取最新tag
    public static final String SAVE_MERCHANT_FILTER = "pref_save_merchant_filter";// 收藏商家类别
    public static final String SAVE_UPDATER_MERCHANT_FILTER_TIME = "pref_save_updater_merchant_filter_time";// 收藏商家 最后更新的时间
    /**
     * Holds a JSON array of at most six tag strings, maintained by saveDynamicCommonTags.
     */
    public static final String COMMON_TAGS_DYNAMIC = "common_tags_dynamic";

    /**
     * Opened once in the constructor; every getter queries it directly.
     */
    private SharedPreferences sp;
    /**
     * One Editor is shared by every setter and is also handed out by getEditor. A put made through
     * getEditor and not yet committed is therefore written out by the next commit from any setter
     * here.
     */
    private SharedPreferences.Editor editor;

    public BaseSharedPreferences(Context context) {
        // 获取一个sharedPreference对象
        sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // Creating the editor once means every put lands in the same pending batch until some
        // method commits.
        editor = sp.edit();
    }

    public SharedPreferences getSharedPreferences() {
        return sp;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    //注册
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Android holds these listeners weakly, so the caller must keep its own reference or the
        // callback can stop firing.
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    //取消注册
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        sp.unregisterOnSharedPreferenceChangeListener(listener);
    }

    // 获取保存的城市
    @Override
    public City getCity() {
        // A missing key gives null text. When parsing yields no object, an empty City is returned
        // instead, so callers of getCity never receive null.
        String cityJson = sp.getString(SAVE_CITY, null);
        City city = JSON.parseObject(cityJson, City.class);
        if (city == null) {
            city = new City();
        }
        return city;
    }

    @Override
    public void saveIsLogin(boolean isLogin) {
        // Uses the literal key "isLogin", which is separate from SAVE_LOGIN_STATE read by
        // isLogin(), so the two login flags are stored independently and can differ.
        editor.putBoolean("isLogin", isLogin);
        editor.commit();
    }

    @Override
    public boolean getIsLogin() {
        return sp.getBoolean("isLogin", false);
    }

    @Override
    public void saveIsRefreshSearchUser(boolean isLogin) {
        editor.putBoolean("isRefreshUser", isLogin);
        editor.commit();
    }

    @Override
    public boolean getIsRefreshSearchUser() {
        return sp.getBoolean("isRefreshUser", false);
    }

    @Override
    public void saveNetWork(boolean netWork) {
        editor.putBoolean("isNetWork", netWork);
        editor.commit();
        // Runs after the commit so the stored flag and the HTTP setting change together.
        // getNetWork defaults to true when nothing was saved.
        HttpConstant.useNetWork(netWork);
    }

    @Override
    public boolean getNetWork() {
        return sp.getBoolean("isNetWork", true);
    }

    @Override
    public void saveToken(String token) {
        editor.putString(SAVE_TOKEN, token);
        editor.commit();
    }

    @Override
    public String getToken() {
        return sp.getString(SAVE_TOKEN, null);
    }

    @Override
    public void saveWifi(boolean isOpen) {
        // The key is "isOpen" and getWifi defaults to true, so Wi-Fi counts as on until false is
        // saved.
        editor.putBoolean("isOpen", isOpen);
        editor.commit();
    }

    @Override
    public boolean getWifi() {
        return sp.getBoolean("isOpen", true);
    }


    @Override
    public void savePhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    @Override
    public String getPhone() {
        return sp.getString("phone", null);
    }

    @Override
    public void saveUserInfo(ResultLogin resultLogin) {
        editor.putString(SAVE_RESPONSE_TEMP_USER, JSON.toJSONString(resultLogin));
        editor.commit();
    }

    @Override
    public ResultLogin getUserInfo() {
        // Uses the same empty-instance fallback as getCity, so a missing entry yields a blank
        // ResultLogin rather than null.
        ResultLogin resultLogin = JSON.parseObject(sp.getString(SAVE_RESPONSE_TEMP_USER, null), ResultLogin.class);
        if (resultLogin == null) {
            resultLogin = new ResultLogin();
        }
        return resultLogin;
    }

    // 保存城市
    @Override
    public void saveCity(City city) {
        editor.putString(SAVE_CITY, JSON.toJSONString(city));
        editor.commit();
    }

    // 城市返回 或为null
    @Override
    public CityListMode getCityList() {
        String json = sp.getString(SAVE_CITY_LIST, null);
        // Returns null when no list has been saved, unlike getCity and getUser.
        return JSON.parseObject(json, CityListMode.class);
    }

    // 保存城市列表 用于切换城市用
    @Override
    public void saveCityList(CityListMode result) {
        editor.putString(SAVE_CITY_LIST, JSON.toJSONString(result));
        editor.commit();
    }

    @Override
    public void saveUser(User user) {
        editor.putString(SAVE_USER, JSON.toJSONString(user));
        editor.commit();
    }

    @Override
    public User getUser() {
        // Falls back to a new User when nothing is stored, so callers get an object with unset
        // fields rather than null.
        User suer = JSON.parseObject(sp.getString(SAVE_USER, null), User.class);
        if (suer == null)
            suer = new User();
        return suer;
    }

    @Override
    public void savePet(List<Pet> petList) {
        editor.putString(SAVE_PET, JSON.toJSONString(petList));
        editor.commit();
    }

    @Override
    public List<Pet> getPet() {
        // Returns null rather than an empty list when no pets were saved.
        return JSON.parseArray(sp.getString(SAVE_PET, null), Pet.class);
    }

    @Override
    public void saveBloodListModel(BloodListModel bloodListModel) {
        editor.putString(SAVE_BLOOD_LIST, JSON.toJSONString(bloodListModel));
        editor.commit();
    }

    @Override
    public BloodListModel getBloodListModel() {
        // Null when no blood-type list has been saved.
        return JSON.parseObject(sp.getString(SAVE_BLOOD_LIST, null), BloodListModel.class);
    }

    @Override
    public void saveLoginState(boolean loginState) {
        // Written under SAVE_LOGIN_STATE and read back by isLogin(). saveIsLogin and getIsLogin
        // use a different key.
        editor.putBoolean(SAVE_LOGIN_STATE, loginState);
        editor.commit();
    }

    @Override
    public boolean isLogin() {
        return sp.getBoolean(SAVE_LOGIN_STATE, false);
    }

    @Override
    public void saveGeTuiPushCid(String cid) {
        editor.putString(SAVE_PUSH_CID, cid);
        editor.commit();
    }

    @Override
    public String getPushCid() {
        // Defaults to the empty string rather than null.
        return sp.getString(SAVE_PUSH_CID, "");
    }

    @Override
    public void setReviewVoiceOpen(int isReviewVoiceOpen) {
        editor.putInt(IS_REVIEW_VOICE_OPEN, isReviewVoiceOpen);
        editor.commit();
    }

    @Override
    public int getReviewVoiceOpen() {
        // The four sound and vibration switches are stored as ints, and all of them default to 0
        // when unset.
        return sp.getInt(IS_REVIEW_VOICE_OPEN, 0);
    }

    @Override
    public void setReviewVinrateOpen(int isReviewVibrateOpen) {
        editor.putInt(IS_REVIEW_VINRATE_OPEN, isReviewVibrateOpen);
        editor.commit();
    }

    @Override
    public int getReviewVinrateOpen() {
        return sp.getInt(IS_REVIEW_VINRATE_OPEN, 0);
    }

    @Override
    public void setNoticeVoiceOpen(int isNoticeVoiceOpen) {
        editor.putInt(IS_NOTICE_VOICE_OPEN, isNoticeVoiceOpen);
        editor.commit();
    }

    @Override
    public int getNoticeVoiceOpen() {
        return sp.getInt(IS_NOTICE_VOICE_OPEN, 0);
    }

    @Override
    public void setNoticeVinrateOpen(int isReviewVibrateOpen) {
        editor.putInt(IS_NOTICE_VINRATE_OPEN, isReviewVibrateOpen);
        editor.commit();
    }

    @Override
    public int getNoticeVinrateOpen() {
        return sp.getInt(IS_NOTICE_VINRATE_OPEN, 0);
    }

    @Override
    public void saveHistoryList(List<String> historyList) {
        editor.putString(SAVE_SEARCH_HISTORY, JSON.toJSONString(historyList));
        editor.commit();
    }

    @Override
    public List<String> getHistoryList() {
        // Returns null when no history was saved.
        return JSON.parseArray(sp.getString(SAVE_SEARCH_HISTORY, null), String.class);
    }

    @Override
    public void setLongitude(double longitude) {
        // Narrowed from double to float, which keeps about seven significant digits. For example,
        // a longitude of 116.397128 reads back as roughly 116.39713.
        editor.putFloat(SET_LONGITEUDE, (float) longitude);
        editor.commit();
    }

    @Override
    public void setLatitude(double latitude) {
        editor.putFloat(SET_LATITUDE, (float) latitude);
        editor.commit();
    }

    @Override
    public float getLongitude() {
        // 1.0f stands for an unset value for both coordinates.
        return sp.getFloat(SET_LONGITEUDE, 1.0f);
    }

    @Override
    public float getLatitude() {
        return sp.getFloat(SET_LATITUDE, 1.0f);
    }

    @Override
    public void saveMyLocation(MyLocation myLocation) {
        editor.putString(SAVE_MY_LOCATION, JSON.toJSONString(myLocation));
        editor.commit();
    }

    @Override
    public MyLocation getMyLocation() {
        // Null when no location has been saved.
        return JSON.parseObject(sp.getString(SAVE_MY_LOCATION, null), MyLocation.class);
    }

    //保存全部城市
    @Override
    public void saveAllCityList(CityListMode result) {
        editor.putString(SAVE_ALL_CITY_LIST, JSON.toJSONString(result));
        editor.commit();
    }

    //获取全部城市
    @Override
    public CityListMode getAllCityList() {
        String json = sp.getString(SAVE_ALL_CITY_LIST, null);
        return JSON.parseObject(json, CityListMode.class);
    }

    @Override
    public void setIsFirstOpen(boolean isFirst) {
        editor.putBoolean(IS_FIRST, isFirst);
        editor.commit();
    }

    @Override
    public boolean getIsFirstOpen() {
        return sp.getBoolean(IS_FIRST, true);
    }

    @Override
    public void setGMerchantListSCTime(long time) {
        editor.putLong(GMERCHANT_SCREENING_CONDITION_TIME, time);
        editor.commit();
    }

    @Override
    public long getGMerchantListSCTime() {
        // Defaults to -1 when never set, unlike the other stored times, which default to 0.
        return sp.getLong(GMERCHANT_SCREENING_CONDITION_TIME, -1);
    }

    @Override
    public int getLastNotifyId() {
        // Returns 0 when no notification id has been stored yet.
        return sp.getInt(SAVE_LAST_NOTIFY_ID, 0);
    }

    @Override
    public void setLastNotifyId(int nowNotifyId) {
        editor.putInt(SAVE_LAST_NOTIFY_ID, nowNotifyId);
        editor.commit();
    }

    /**
     * Takes no argument: it reads the current value (default true) and stores the opposite. The
     * first call on a fresh install turns push messages off, and each later call flips the setting
     * again.
     */
    @Override
    public void setIsReceivePushMsg() {
        //当前值取反
        editor.putBoolean(IS_RECEIVE_PUSH_MSG, !(isReceivePushMeg()));
        editor.commit();
    }

    @Override
    public boolean isReceivePushMeg() {
        return sp.getBoolean(IS_RECEIVE_PUSH_MSG, true);
    }

    @Override
    public long getUpdateIconTime() {
        return sp.getLong(SAVE_UPDATE_ICON_TIME, 0);
    }

    @Override
    public void setUpdateIconTime(long time) {
        editor.putLong(SAVE_UPDATE_ICON_TIME, time);
        editor.commit();
    }

    @Override
    public long getMerchantFilterUpdaterTime() {
        // Returns 0 until a filter update time has been saved.
        return sp.getLong(SAVE_UPDATER_MERCHANT_FILTER_TIME, 0);
    }

    @Override
    public void saveMerchantFilterUpdaterTime(long updateTime) {
        editor.putLong(SAVE_UPDATER_MERCHANT_FILTER_TIME, updateTime);
        editor.commit();
    }

    @Override
    public boolean isGuide(String guideUserDynamicAttention) {
        // The caller supplies the key, so each guide keeps its own flag, which stays false until
        // setGuide stores true.
        return sp.getBoolean(guideUserDynamicAttention, false);
    }

    @Override
    public void setGuide(String guideUserDynamicAttention, boolean isGuide) {
        editor.putBoolean(guideUserDynamicAttention, isGuide);
        editor.commit();
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public boolean getBoolean(String key) {
        // Defaults to false; use the two-argument form when another default is needed.
        return sp.getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }


    @Override
    public void saveString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public String getString(String key) {
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    @Override
    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    //保存动态标签
    @Override
    public void saveDynamicCommonTags(List<String> result) {
        // The list must be non-null, since its size is read before the array overload checks for
        // null. Its contents are copied to an array and merged the same way.
        saveDynamicCommonTags(result.toArray(new String[result.size()]));
    }

    @Override
    public void saveDynamicCommonTags(String[] result) {
        // A null array leaves the stored tags unchanged.
        if (result == null)
            return;

        // Starts from the tags already stored, or from an empty list when none exist.
        List<String> dynamicTags = JSON.parseArray(sp.getString(COMMON_TAGS_DYNAMIC, null), String.class);

        if (dynamicTags == null) {
            dynamicTags = new ArrayList<>();
        }
        // A tag is added only if it is not yet present, checked against the growing list. Repeats
        // inside the array are dropped, and a tag already stored keeps its old position instead of
        // moving to the end.
        for (String aResult : result) {
            if (!dynamicTags.contains(aResult)) {
                dynamicTags.add(aResult);
            }
        }
        // 只保留最近的6个标签
        if (dynamicTags.size() > 6) {
            dynamicTags = dynamicTags.subList(dynamicTags.size() - 6, dynamicTags.size());
            editor.putString(COMMON_TAGS_DYNAMIC, JSON.toJSONString(dynamicTags));
            editor.commit();
            return;
        }
        // Lists of six or fewer tags are saved whole.
        editor.putString(COMMON_TAGS_DYNAMIC, JSON.toJSONString(dynamicTags));
        editor.commit();

    }

    @Override
    public String[] getDynamicCommonTags() {
        List<String> dynamicTags = JSON.parseArray(sp.getString(COMMON_TAGS_DYNAMIC, null), String.class);
        // Returns null, not an empty array, when no tags have been saved.
        return dynamicTags != null ? dynamicTags.toArray(new String[dynamicTags.size()]) : null;
    }

}
