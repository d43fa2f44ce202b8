/*
 * GreenDAO entity read and written by MacDao. The id is the row key; it may be null before an
 * insert, which fills it in.
 */
package com.melnovio.cleaner.database;

/**
 * One row of mac.db: an OUI key ("AA-BB-CC") and the vendor registered for it.
 */
public class MacEntity {
    public Long id;
    public String mac;
    public String manufacture;

    public MacEntity(Long id, String mac, String manufacture) {
        this.id = id;
        this.mac = mac;
        this.manufacture = manufacture;
    }

    public String getManufacture() {
        return manufacture;
    }
}
