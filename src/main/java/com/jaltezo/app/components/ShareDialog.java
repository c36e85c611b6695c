/*
 * Modal dialog offering five share targets and two cancel controls, all wired to one click
 * handler. Any click first dismisses the dialog, then the clicked view's id picks which
 * ShareItemListener method to call. With no listener set, tapping a share target only closes the
 * dialog. Callers build the dialog, attach a listener through the chaining setter, then show it.
 */
package com.jaltezo.app.components;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.jaltezo.app.R;

public class ShareDialog extends Dialog implements View.OnClickListener{

    /**
     * Optional receiver of share choices; it is null until setShareItemListener is called and is
     * checked before every use.
     */
    private ShareItemListener mShareItemListener;

    public ShareDialog(Context context) {
        this(context,0);
    }

    /**
     * The style comes from R.style.ShareDialog. setContentView must run before the findViewById
     * calls, or those lookups find no views.
     */
    public ShareDialog(Context context, int theme) {
        super(context, R.style.ShareDialog);
        setContentView(R.layout.share_dialog);
        findViewById(R.id.shareQQ).setOnClickListener(this);
        findViewById(R.id.shareSina).setOnClickListener(this);
        findViewById(R.id.shareWechat).setOnClickListener(this);
        findViewById(R.id.shareWechatZone).setOnClickListener(this);
        findViewById(R.id.shareQQZone).setOnClickListener(this);
        findViewById(R.id.cancel1).setOnClickListener(this);
        findViewById(R.id.cancel2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog for every click, including ids not handled by the
        // switch below.
        dismiss();
        switch (v.getId()){
            case R.id.shareQQ:
                if(null!=mShareItemListener)
                    mShareItemListener.shareQQ();
                break;

            case R.id.shareSina:
                if(null!=mShareItemListener)
                    mShareItemListener.shareSina();
                break;

            case R.id.shareWechat:
                if(null!=mShareItemListener)
                    mShareItemListener.shareWechat();
                break;

            case R.id.shareWechatZone:
                if(null!=mShareItemListener)
                    mShareItemListener.shareWechatZone();
                break;

            case R.id.shareQQZone:
                if(null!=mShareItemListener)
                    mShareItemListener.shareQQZone();
                break;

            case R.id.cancel1:
                dismiss();
                break;

            case R.id.cancel2:
                dismiss();
                break;
        }
    }

    /**
     * Returns this so the call can be chained, for example new
     * ShareDialog(ctx).setShareItemListener(l).show().
     */
    public ShareDialog setShareItemListener(ShareItemListener shareItemListener){
        this.mShareItemListener=shareItemListener;
        return this;
    }

    public interface ShareItemListener {
        void shareQQ();
        void shareSina();
        void shareWechat();
        void shareQQZone();
        void shareWechatZone();
    }
}
