/*
 * Stand-in for the Qiyu (NetEase) customer-service SDK's StatusBarNotificationConfig: how new
 * service messages would show in the status bar; the stand-in service sends none.
 */
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
