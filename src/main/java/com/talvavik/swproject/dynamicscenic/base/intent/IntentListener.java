/*
 * Navigation operations shared by pages. The F variants also finish the current activity, and
 * upToHome clears the activities above the target. The other methods start activities, return
 * results, open the home screen or open a web URL.
 */
package com.talvavik.swproject.dynamicscenic.base.intent;

import android.os.Bundle;

/**
 * 页面跳转接口，Bundle 以 "intentData" 传递
 */
public interface IntentListener {

    void goToOthers(Class<?> c);

    void goToOthersF(Class<?> c);

    void goToOthers(Class<?> c, Bundle b);

    void goToOthersF(Class<?> c, Bundle b);

    void goToOthersForResult(Class<?> c, Bundle b, int requestCode);

    void backForResult(Class<?> c, Bundle b, int resultCode);

    void upToHome(Class<?> c, Bundle b);

    void upToHome(Class<?> c);

    void homeAction();

    void goToWeb(String url);
}
