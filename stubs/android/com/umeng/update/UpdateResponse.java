// Stand-in for the update SDK: what an update check found (the stand-in never finds an update).
package com.umeng.update;

public class UpdateResponse {
}
