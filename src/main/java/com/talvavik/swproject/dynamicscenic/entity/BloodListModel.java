/*
 * Holds a list of head letters alongside a list of Blood entries, both as public fields.
 */
package com.talvavik.swproject.dynamicscenic.entity;

import java.util.List;

public class BloodListModel {
    public List<String> headLetterList;
    public List<Blood> dogsList;
}
