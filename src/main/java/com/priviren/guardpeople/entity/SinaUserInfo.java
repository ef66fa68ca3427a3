/*
 * Empty serializable type with no fields, so its instances carry no data.
 */
package com.priviren.guardpeople.entity;

import java.io.Serializable;

public class SinaUserInfo implements Serializable{
}
