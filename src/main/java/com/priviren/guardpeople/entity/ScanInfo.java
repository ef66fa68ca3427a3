/*
 * Holds the label and the numeric state of one row in a check's progress list.
 */
package com.priviren.guardpeople.entity;

/**
 * One row of a check's progress list: its text and state (0 in progress, 1 safe, 2 suspect, 3 unclear).
 */
public class ScanInfo {
    private String name;
    /**
     * No range check here: any int is stored exactly as given.
     */
    private int state;

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public int getState() {
        return state;
    }

    public void setState(int mState) {
        this.state = mState;
    }
}
