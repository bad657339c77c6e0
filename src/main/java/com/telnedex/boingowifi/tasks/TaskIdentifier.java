/*
 * Tags task lifecycle events so a single bus subscriber can tell which task each event concerns.
 */
package com.telnedex.boingowifi.tasks;

public enum TaskIdentifier
{
    BMS_CONTINUE_TASK,
    CAPTCHA_DOWNLOAD_TASK,
    CAPTCHA_RESPONSE_TASK,
    CONNECT_TASK,
    DISCONNECT_TASK,
    LOGIN_TASK,
    SCAN_WIFI_TASK,
    CONFIG_RESET_TASK,
    CONFIG_UPDATE_TASK,
    PASSPOINT_TASK,
}
