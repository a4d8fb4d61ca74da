/*
 * Implements IntentListener for a fragment. Each method builds an Intent to the given class, adds
 * the Bundle under INTENT_DATA only when it is not null, and starts it from the fragment or its
 * activity.
 */
package com.talvavik.swproject.dynamicscenic.base.intent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment 内的页面跳转
 */
public class FragmentIntentFactory implements IntentListener {

    public static final String INTENT_DATA = "intentData";

    private final Fragment fragment;

    public FragmentIntentFactory(Fragment fragment) {
        this.fragment = fragment;
    }

    private Intent intent(Class<?> c, Bundle b) {
        // Uses the host activity as context, so the fragment must be attached when any method
        // runs.
        Intent intent = new Intent(fragment.getActivity(), c);
        if (b != null) {
            intent.putExtra(INTENT_DATA, b);
        }
        return intent;
    }

    @Override
    public void goToOthers(Class<?> c) {
        goToOthers(c, null);
    }

    @Override
    public void goToOthersF(Class<?> c) {
        goToOthersF(c, null);
    }

    @Override
    public void goToOthers(Class<?> c, Bundle b) {
        fragment.startActivity(intent(c, b));
    }

    @Override
    public void goToOthersF(Class<?> c, Bundle b) {
        goToOthers(c, b);
        fragment.getActivity().finish();
    }

    @Override
    public void goToOthersForResult(Class<?> c, Bundle b, int requestCode) {
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent(c, b), requestCode);
    }

    @Override
    public void backForResult(Class<?> c, Bundle b, int resultCode) {
        fragment.getActivity().setResult(resultCode, intent(c, b));
        fragment.getActivity().finish();
    }

    @Override
    public void upToHome(Class<?> c, Bundle b) {
        Intent intent = intent(c, b);
        // CLEAR_TOP finishes the activities above an existing instance of c in the task instead of
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.startActivity(intent);
    }

    @Override
    public void upToHome(Class<?> c) {
        upToHome(c, null);
    }

    @Override
    public void homeAction() {
        // Opens the device home screen in a new task; the current activities stay alive.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }

    @Override
    public void goToWeb(String url) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
