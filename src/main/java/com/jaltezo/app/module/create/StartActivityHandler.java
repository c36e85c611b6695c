/*
 * Callback through which list adapters ask their host activity to open the product list with a
 * prepared intent.
 */
package com.jaltezo.app.module.create;

import android.content.Intent;

public interface StartActivityHandler {
	void startProductList(Intent intent);
}
