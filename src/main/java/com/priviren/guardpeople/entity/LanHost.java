package com.priviren.guardpeople.entity;

/**
 * A host on the local network, passed to WifiSwitch_Interface.updatehost. No screen reads or sets
 * any of its values, so it carries none.
 */
public class LanHost {
}
