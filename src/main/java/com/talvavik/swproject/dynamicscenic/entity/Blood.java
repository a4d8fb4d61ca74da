/*
 * Public-field record for one breed entry: its name, its head letter and a numeric id.
 */
package com.talvavik.swproject.dynamicscenic.entity;

/**
 * 品种实体类
 */

public class Blood {

    public String dogKind;
    public String headLetter;//头字母（A,B,C,D····）
    public int id;//品种的ID
}
