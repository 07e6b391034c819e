package com.telretro.telretro.Module.ClassUtilities;

import java.io.Serializable;

/**
 * The person a task assignment is for, known by mobile number and Aadhar number.
 */
public class Identification implements Serializable {

    private String mobile;
    private String aadharNo;

    public Identification() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }
}
