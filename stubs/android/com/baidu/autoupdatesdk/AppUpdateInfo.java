// Stand-in for the auto-update SDK: a found update (the stand-in never finds one).
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
}
