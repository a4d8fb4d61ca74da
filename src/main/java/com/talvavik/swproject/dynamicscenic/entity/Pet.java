/*
 * Public-field record for one pet, covering times, breed line, host, id, name and sex; being
 * Serializable, it can pass through Java serialization.
 */
package com.talvavik.swproject.dynamicscenic.entity;

import java.io.Serializable;

public class Pet implements Serializable {
    public long addTime;
    public long birthday;
    public String bloodLine;
    public int host;
    public int id;
    public String name;
    public long secondBirthday;
    public int sex;//0为GG,1为MM
}
