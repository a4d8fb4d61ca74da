/*
 * Base for the app's activities. onCreate records the activity in AppManager, inflates the
 * subclass layout into contentFl, binds views with ButterKnife and then calls the subclass hooks
 * in a fixed order, so initView always sees bound fields and loadData runs last. The remaining
 * methods are shared helpers: launching activities with a Bundle under INTENT_DATA, returning
 * results, toasting, reading trimmed text, limiting input length, tracking per-key busy flags and
 * checking for a saved login token.
 */
package com.talvavik.swproject.dynamicscenic.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.app.App;
import com.talvavik.swproject.dynamicscenic.base.app.AppManager;
import com.talvavik.swproject.dynamicscenic.utils.MyToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：填充内容布局、绑定控件，按 initView → initData → setListener → loadData 的顺序初始化，
 * 并提供跳转、吐司等公共方法。跳转携带的 Bundle 以 "intentData" 传递。
 */
public abstract class BaseActivity extends EmptyViewBaseActivity implements IEmptyView {

    public static final String INTENT_DATA = "intentData";

    // 按键防重复：key -> 是否正在处理
    private final Map<Integer, Boolean> clickEnableMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // The page layout must be in contentFl before the action_title lookup and before
        // ButterKnife.bind, or neither would find the page's views.
        LayoutInflater.from(this).inflate(getLayoutId(), contentFl, true);
        // 页面布局自带标题栏（有 action_title）时去掉公共标题栏，绑定和标题方法都落在页面自己的控件上
        boolean ownTitleBar = contentFl.findViewById(R.id.action_title) != null;
        if (ownTitleBar) {
            ViewGroup root = (ViewGroup) contentFl.getParent();
            root.removeView(root.findViewById(R.id.title_bar));
            root.removeView(root.findViewById(R.id.navbar_line));
        }
        ButterKnife.bind(this);
        initTitleBar();
        if (!ownTitleBar) {
            showTitleBar(false);
        }
        initEmptyView();
        initView();
        initData(savedInstanceState);
        setListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Subclasses that override onDestroy must call super, or the activity stays in
        // AppManager's stack.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void loadData();

    protected void setListener() {
    }

    @Override
    public Context getActivity() {
        return this;
    }

    @Override
    public void doToast(int resid) {
        MyToast.instance().show(resid);
    }

    @Override
    public void doToast(String msg) {
        MyToast.instance().show(msg);
    }

    public void goToOthers(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    public void goToOthers(Class<?> c, Bundle b) {
        // The extra is put even when b is null, unlike FragmentIntentFactory, which skips a null
        // Bundle.
        Intent intent = new Intent(this, c);
        intent.putExtra(INTENT_DATA, b);
        startActivity(intent);
    }

    public void goToOthersF(Class<?> c, Bundle b) {
        goToOthers(c, b);
        finish();
    }

    public void goToOthersForResult(Class<?> c, Bundle b, int requestCode) {
        Intent intent = new Intent(this, c);
        intent.putExtra(INTENT_DATA, b);
        startActivityForResult(intent, requestCode);
    }

    /**
     * c only names the component of the result Intent. The caller receives the Bundle under
     * INTENT_DATA in onActivityResult, and then this activity finishes.
     */
    public void backForResult(Class<?> c, Bundle b, int resultCode) {
        Intent intent = new Intent(this, c);
        intent.putExtra(INTENT_DATA, b);
        setResult(resultCode, intent);
        finish();
    }

    public String getStringByUI(TextView view) {
        return view.getText().toString().trim();
    }

    public void limitEditTextLength(EditText editText, int max) {
        // Replaces every filter already on the field with the single length filter.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public void setClickEnable(int key, boolean busy) {
        clickEnableMap.put(key, busy);
    }

    /**
     * A key that was never set reads as false, as does a key last set to false.
     */
    public boolean getClickEnable(int key) {
        Boolean busy = clickEnableMap.get(key);
        return busy != null && busy;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(App.getInstance().sharedPreferencesFactory.getToken());
    }

    /**
     * 小米系统下状态栏文字与图标深色/浅色
     */
    public void setMiuiStatusBarDarkMode(boolean darkmode) {
        // Reads the static flag value by reflection and passes it as the mask to setExtraFlags, so
        // the dark-mode bit is set when darkmode is true and cleared otherwise. Any failure, such
        // as the class being absent, leaves the window unchanged.
        Window window = getWindow();
        try {
            Class<?> params = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = params.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(params);
            Method extraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            extraFlags.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // 非小米系统，不处理
        }
    }
}
