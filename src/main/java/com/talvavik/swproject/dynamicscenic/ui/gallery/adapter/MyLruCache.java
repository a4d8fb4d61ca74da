/*
 * LRU cache built on LinkedHashMap in access order: each read or write moves an entry to the end,
 * and a put evicts from the front once the size passes maxSize.
 */
package com.talvavik.swproject.dynamicscenic.ui.gallery.adapter;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最多保存 maxSize 项的缓存，满了丢掉最久没用的一项
 */
public class MyLruCache<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public MyLruCache(int maxSize) {
        // true selects access order, so get() counts as use: with maxSize 2, put a, put b, get a,
        // put c removes b.
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }

    /**
     * 删掉值为 value 的所有项
     */
    public void removeValue(V value) {
        Iterator<Map.Entry<K, V>> it = entrySet().iterator();
        while (it.hasNext()) {
            // Compares by identity, not equals(), so only that exact object is removed, under
            // every key that holds it.
            if (it.next().getValue() == value) {
                it.remove();
            }
        }
    }
}
