/*
 * Input popup whose confirm posts the typed text on the default EventBus, tagged with the type
 * constant kept in NumProgressPop.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import com.talvavik.swproject.dynamicscenic.ui.gallery.bean.EventType;
import com.talvavik.swproject.dynamicscenic.view.InputPop;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建或重命名在线相册的输入框；确定时发出 "NewFolderPop_ok"，data 为相册名称
 */
public class NewFolderPop extends InputPop {

    public void setTitle(String title) {
        // Forwards to the parent's setTtile, spelled as the parent declares it.
        setTtile(title);
    }

    public void setConfirmName(String name) {
        okTv.setText(name);
    }

    @Override
    protected void onOk(String inputtext) {
        // The text is posted as given, with no trim or empty check; subscribers tell this event
        // apart by its type.
        EventBus.getDefault().post(new EventType(NumProgressPop.NEWFOLDERPOP_OK, inputtext));
    }
}
