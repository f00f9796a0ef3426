// Stand-in for Baidu's location SDK com.baidu.location.Address, written from its caller
// (service/LocationService): a fix's address as one line, or null when none is known.
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
