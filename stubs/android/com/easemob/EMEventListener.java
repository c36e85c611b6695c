// Stand-in for the IM SDK: receives IM events (new messages).
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
