/*
 * Declares the settings store the app reads and writes. It gives raw access to the underlying
 * preferences and editor, and lets callers register and unregister change listeners. It pairs save
 * and get methods for login, network, location, notification and cached list data, and adds
 * generic boolean and string accessors keyed by caller-supplied names. Values written through
 * getEditor are not persisted until something commits.
 */
package com.talvavik.swproject.dynamicscenic.base.sp;

import android.content.SharedPreferences;

import com.talvavik.swproject.dynamicscenic.entity.BloodListModel;
import com.talvavik.swproject.dynamicscenic.entity.City;
import com.talvavik.swproject.dynamicscenic.entity.CityListMode;
import com.talvavik.swproject.dynamicscenic.entity.MyLocation;
import com.talvavik.swproject.dynamicscenic.entity.Pet;
import com.talvavik.swproject.dynamicscenic.entity.User;
import com.talvavik.swproject.dynamicscenic.ui.login.bean.ResultLogin;

import java.util.List;

public interface ISharedPreferencesFactory {

    SharedPreferences getSharedPreferences();

    /**
     * In BaseSharedPreferences this is the single editor every setter commits, so pending changes
     * made through it are written by the next save call.
     */
    SharedPreferences.Editor getEditor();

    // 注册
    void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    // 取消注册
    void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    // 获取保存的城市
    City getCity();

    /**
     * Login flag under its own key; isLogin() reads a separate flag written by saveLoginState.
     */
    void saveIsLogin(boolean isLogin);

    boolean getIsLogin();

    void saveIsRefreshSearchUser(boolean isLogin);

    boolean getIsRefreshSearchUser();

    void saveNetWork(boolean netWork);

    boolean getNetWork();

    void saveToken(String token);

    String getToken();

    void saveWifi(boolean isOpen);

    boolean getWifi();

    void savePhone(String phone);

    String getPhone();

    void saveUserInfo(ResultLogin resultLogin);

    ResultLogin getUserInfo();

    // 保存城市
    public void saveCity(City city);

    // 城市返回 或为null
    CityListMode getCityList();

    // 保存城市列表 用于切换城市用
    void saveCityList(CityListMode result);

    //保存当前登录的用户
    void saveUser(User user);

    //获取当前登录的用户
    User getUser();

    //保存宠物
    void savePet(List<Pet> petList);

    //获取宠物列表
    List<Pet> getPet();

    //保存血型
    void saveBloodListModel(BloodListModel bloodListModel);

    //获取血型
    BloodListModel getBloodListModel();

    //保存登录状态
    void saveLoginState(boolean loginState);

    //是否登录
    boolean isLogin();

    //保存 个推的clientId
    void saveGeTuiPushCid(String cid);

    //获取 个推的clientId
    String getPushCid();

    //设置说说评论声音开关
    void setReviewVoiceOpen(int isReviewVoiceOpen);

    //获取说说评论声音开关值    默认为关闭
    int getReviewVoiceOpen();

    //设置说说评论震动开关
    void setReviewVinrateOpen(int isReviewVibrateOpen);

    //获取说说评论震动开关的值   默认为关闭
    int getReviewVinrateOpen();

    //设置消息提醒声音开关
    void setNoticeVoiceOpen(int isNoticeVoiceOpen);

    //获取消息提醒声音开关值
    int getNoticeVoiceOpen();

    //设置消息提醒震动开关
    void setNoticeVinrateOpen(int isReviewVibrateOpen);

    //获取消息提醒震动开关值
    int getNoticeVinrateOpen();

    //保存历史纪录
    void saveHistoryList(List<String> historyList);

    //获取历史纪录
    List<String> getHistoryList();

    /**
     * Coordinates are passed in as double but read back as float, so precision narrows on the
     * round trip.
     */
    void setLongitude(double longitude);

    void setLatitude(double latitude);

    float getLongitude();

    float getLatitude();

    void saveMyLocation(MyLocation myLocation);

    MyLocation getMyLocation();

    //保存全部城市
    void saveAllCityList(CityListMode result);

    //获取全部城市
    CityListMode getAllCityList();

    /**
     * The stored flag reads true until false is saved.
     */
    void setIsFirstOpen(boolean isFirst);

    boolean getIsFirstOpen();

    void setGMerchantListSCTime(long time);

    long getGMerchantListSCTime();

    int getLastNotifyId();

    void setLastNotifyId(int nowNotifyId);

    /**
     * Flips the stored push setting instead of taking a value; read the result through
     * isReceivePushMeg.
     */
    void setIsReceivePushMsg();

    boolean isReceivePushMeg();

    long getUpdateIconTime();

    void setUpdateIconTime(long time);

    long getMerchantFilterUpdaterTime();

    void saveMerchantFilterUpdaterTime(long updateTime);

    /**
     * The string is the preference key itself, so every guide name gets its own independent flag.
     */
    boolean isGuide(String guideUserDynamicAttention);

    void setGuide(String guideUserDynamicAttention, boolean isGuide);

    void saveBoolean(String key, boolean value);

    /**
     * Defaults to false when the key is absent.
     */
    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defValue);

    void saveString(String key, String value);

    /**
     * Returns null when the key is absent.
     */
    String getString(String key);

    String getString(String key, String defValue);

    //保存动态标签
    void saveDynamicCommonTags(List<String> result);

    //保存动态标签
    void saveDynamicCommonTags(String[] result);

    //获取动态标签
    String[] getDynamicCommonTags();
}
