package com.jalvevex.singlemall.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalvevex.singlemall.bean.AddressBean;
import com.jalvevex.singlemall.bean.Area;
import com.jalvevex.singlemall.bean.AreaLimited;
import com.jalvevex.singlemall.bean.User;

/**
 * 用户信息存储: the logged-in User, the default address, the chosen city (Area) and the
 * province/city of the last location fix (AreaLimited), each kept as JSON.
 */
public class SharePreferenceUtils {

    private static final String PREFERENCE_NAME = "singlemall_user";
    private static final String KEY_USER = "user";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_AREA = "area";
    private static final String KEY_AREA_LIMITED = "area_limited";

    private static SharePreferenceUtils mInstance;
    private Context mContext;
    private SharedPreferences mPreferences;
    private Gson gson = new Gson();

    private SharePreferenceUtils(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtils getInstance(Context context) {
        // A pager tab is told it is visible before it is attached, and then passes no context.
        if (context == null && mInstance != null) {
            return mInstance;
        }
        Context appContext = context.getApplicationContext();
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new SharePreferenceUtils(appContext);
        }
        return mInstance;
    }

    private void save(String key, Object value) {
        mPreferences.edit().putString(key, gson.toJson(value)).apply();
    }

    private <T> T read(String key, Class<T> cls) {
        String json = mPreferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, cls);
    }

    private void clear(String key) {
        mPreferences.edit().remove(key).apply();
    }

    public void saveUser(User user) {
        save(KEY_USER, user);
    }

    /**
     * null when logged out
     */
    public User getUser() {
        return read(KEY_USER, User.class);
    }

    public void clearUser() {
        clear(KEY_USER);
    }

    /**
     * 默认地址
     */
    public void saveAddress(AddressBean.DataEntity.DatasEntity address) {
        save(KEY_ADDRESS, address);
    }

    public AddressBean.DataEntity.DatasEntity getAddress() {
        return read(KEY_ADDRESS, AddressBean.DataEntity.DatasEntity.class);
    }

    public void clearAddress() {
        clear(KEY_ADDRESS);
    }

    /**
     * 选定的城市
     */
    public void saveArea(Area area) {
        save(KEY_AREA, area);
    }

    public Area getArea() {
        return read(KEY_AREA, Area.class);
    }

    /**
     * 定位到的省市
     */
    public void saveAreaLimited(AreaLimited area) {
        save(KEY_AREA_LIMITED, area);
    }

    /**
     * Before the first location fix this is an AreaLimited with empty province and city, since
     * the goods screens read it without a null check.
     */
    public AreaLimited getAreaLimited() {
        AreaLimited area = read(KEY_AREA_LIMITED, AreaLimited.class);
        return area == null ? new AreaLimited("", "") : area;
    }
}
