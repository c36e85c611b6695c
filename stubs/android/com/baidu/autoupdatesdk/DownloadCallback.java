// Stand-in for the auto-update SDK: receives the progress of an update download.
package com.baidu.autoupdatesdk;

public interface DownloadCallback {

    void onStart();

    void onPercent(int percent, long received, long fileSize);

    void onDownloadComplete(String target);

    void onFail(Throwable error, String content);

    void onStop();
}
