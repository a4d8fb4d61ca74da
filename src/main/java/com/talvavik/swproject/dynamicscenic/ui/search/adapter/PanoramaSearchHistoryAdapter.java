/*
 * Lists past search terms, one String per row. Because the adapter is CommonAdapter<String>,
 * onUpdateViews receives the term directly with no cast. Each row view gets its own anonymous
 * item, which finds the TextView once in onBindViews.
 */
package com.talvavik.swproject.dynamicscenic.ui.search.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.talvavik.swproject.dynamicscenic.R;
import com.talvavik.swproject.dynamicscenic.base.adapter.CommonAdapter;
import com.talvavik.swproject.dynamicscenic.base.adapter.item.AdapterItem;

/**
 * 搜索历史的adapter（动景与用户搜索共用）：每行一个搜过的词，getItem 返回该词
 */
public class PanoramaSearchHistoryAdapter extends CommonAdapter<String> {

    @NonNull
    @Override
    public AdapterItem onCreateItem(Object type) {
        // A fresh item per call, because each one keeps its own row's TextView in mHistoryTv.
        return new AdapterItem<String>() {
            private TextView mHistoryTv;

            @Override
            public int getLayoutResId() {
                return R.layout.item_list_panorama_history;
            }

            @Override
            public void onBindViews(View root) {
                mHistoryTv = (TextView) root.findViewById(R.id.history_tv);
            }

            @Override
            public void onSetViews() {
            }

            @Override
            public void onUpdateViews(String model, int position) {
                // A null term shows as empty text.
                mHistoryTv.setText(model);
            }
        };
    }
}
