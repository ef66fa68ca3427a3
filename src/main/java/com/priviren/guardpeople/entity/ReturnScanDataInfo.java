/*
 * Wraps the list of ScanDataInfo entries carried under the answer's msg field.
 */
package com.priviren.guardpeople.entity;

import java.util.List;

/**
 * Answer of scanresult/get: the stored scans near a point.
 */
public class ReturnScanDataInfo {
    public List<ScanDataInfo> msg;
}
