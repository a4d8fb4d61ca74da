/*
 * Declares only a static Dialog field and a constant true flag, with no methods.
 */
package com.talvavik.swproject.dynamicscenic.utils;

import android.app.Dialog;

/**
 * 弹框提醒类
 */

public class PromptManager {
    private static Dialog dialog;
    private static final boolean isShow = true;
}
