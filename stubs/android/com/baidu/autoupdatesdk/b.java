// Stand-in for the auto-update SDK: an already downloaded update package ready to install.
package com.baidu.autoupdatesdk;

public class b {

    private final String installPath;

    public b(String installPath) {
        this.installPath = installPath;
    }

    /** The path of the package to install. */
    public String a() {
        return installPath;
    }
}
