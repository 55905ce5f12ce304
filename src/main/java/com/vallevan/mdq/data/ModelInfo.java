/*
 * Plain holder for model, version and serial strings, all public, mutable and set by the
 * constructor.
 */
package com.vallevan.mdq.data;

public class ModelInfo {
    public String model;
    public String version;
    public String serial;

    public ModelInfo(String model, String version, String serial) {
        this.model = model;
        this.version = version;
        this.serial = serial;
    }
}
