// Stand-in for the auto-update SDK: an already downloaded update package ready to install; the
// stand-in never finds an update, so it has none.
package com.baidu.autoupdatesdk;

public class UpdateInstallInfo {

    /** The path of the package to install. */
    public String getPath() {
        return null;
    }
}
