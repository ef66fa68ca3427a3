package com.priviren.guardpeople.entity;

/**
 * Base of the login and start-up answers (LoginReturn, SystemInit). Each subclass declares its own
 * fields; the base adds none.
 */
public class MessageBase {
}
