/*
 * Stand-in for the Baidu location SDK's Address (not served): the parts of a fix's address.
 */
package com.baidu.location;

public class Address {
    public final String city;
    public final String district;
    public final String street;

    Address(String city, String district, String street) {
        this.city = city;
        this.district = district;
        this.street = street;
    }
}
