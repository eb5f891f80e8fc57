/*
 * Opens web content for the game in three ways: the store page for this app, any URL handed to
 * whatever activity handles ACTION_VIEW, and an in-game web view laid over the libGDX stage.
 * openInnerFrame adds a nine-patch border Image to the stage at once, then builds a layout holding
 * a WebView and a close button on the Android UI thread. webFrame and rootView record that open
 * frame and are shared between the render and UI threads. closeInnerFrame steps back through the
 * page history before closing, and close removes the Android views at once and the stage Image
 * later on the render thread.
 */
package com.galdano.cocoon.songofwar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.services.InnerFrameService;
import com.belrivio.sow.visual.TextureCache;

public class UrlManager implements InnerFrameService {

    Activity activity;
    private Environment market;
    /**
     * Border shown on the stage around the open frame; closeInnerFrame treats non-null as a frame
     * being open. It is set on the calling thread and cleared on the render thread.
     */
    Image webFrame;
    /**
     * Layout added to the activity for the open frame; it is set and cleared on the UI thread.
     */
    View rootView;

    public UrlManager(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void setMarket(Environment market) {this.market = market;}

    @Override
    public Environment getMarket() {
        return this.market;
    }

    /**
     * setMarket must be called first, because switching on a null market throws a
     * NullPointerException. Only GALDANO yields a store URI, and every other market makes this a
     * no-op.
     */
    @Override
    public void openAppPage() {
        Uri marketuri = null;
        switch(this.market){
            case GALDANO: marketuri = Uri.parse(String.format("market://details?id=%s", activity.getPackageName()));
                break;
            default:
                break;
        }
        if(marketuri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(marketuri);
            activity.startActivity(intent);
        }
    }

    @Override
    public void open(String url) {
        // Uri.parse takes any string and nothing here is caught, so a URL that no activity can
        // handle makes startActivity throw.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    public void openInnerFrame(final String url, final int x, final int y, final int width,
                               final int height, final float buttonScale, Stage stage) {

        // The stage border is added on the calling thread while the Android views are built later
        // on the UI thread, so the border can show before the web view does.
        this.webFrame = createWebFrame(x, y, width, height);
        stage.addActor(this.webFrame);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout layout = new RelativeLayout(activity);
                // Scales a 45x46 base size; for example, buttonScale 1.5 gives 67x69, and with x
                // 100, width 400 and y 50 the button's left edge sits at 100+400-33=467 and its
                // top at 50-34=16.
                int closeButtonWidth = (int)(45 * buttonScale);
                int closeButtonHeight = (int)(46 * buttonScale);
                WebView webView = new WebView(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                webView.setLayoutParams(createPositionLayout(x, y, width, height));
                webView.loadUrl(url);
                // The tag lets closeInnerFrame find the WebView again through rootView.
                webView.setTag("webView");
                layout.addView(webView);

                ImageButton closeBtn = new ImageButton(activity);
                StateListDrawable states = new StateListDrawable();
                // The pressed state has to be added before the empty state set, because
                // StateListDrawable uses the first matching entry and the empty set matches every
                // state.
                states.addState(new int[]{android.R.attr.state_pressed},
                        loadDrawable("images/button/button_close_004.png"));
                states.addState(new int[]{},
                        loadDrawable("images/button/button_close_003.png"));
                closeBtn.setBackgroundDrawable(states);

                // Close button is centred on the top-right corner of the web view
                closeBtn.setLayoutParams(createPositionLayout(x + width - (closeButtonWidth / 2), y - (closeButtonHeight / 2), closeButtonWidth, closeButtonHeight));
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        close();
                    }
                });
                layout.addView(closeBtn);

                // The full-screen layout sits above the game view, and its children are placed
                // only by their margins.
                activity.addContentView(layout,  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                // Until this assignment, closeInnerFrame's UI-thread runnable finds rootView null
                // and does nothing.
                rootView = layout;
            }
        });
    }

    @Override
    public boolean closeInnerFrame() {

        // Returns false when no frame is open. Otherwise it reports the back action as handled at
        // once, even though the back step or close runs later on the UI thread.
        if(this.webFrame == null) return false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(rootView == null) return;
                WebView webView = (WebView)rootView.findViewWithTag("webView");
                // Each back action steps back one page; only when there is no history left does it
                // close the frame.
                if(webView != null && webView.canGoBack())
                    webView.goBack();
                else
                    close();
            }
        });
        return true;
    }

    /**
     * Removes Android views, so it must run on the UI thread; the close button and
     * closeInnerFrame's runnable both call it there.
     */
    final void close() {
        if(rootView != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
            final Image currentWebFrame = this.webFrame;
            // Remove the frame on the render thread, unless a new frame has been opened meanwhile
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if(webFrame == currentWebFrame) {
                        webFrame.remove();
                        webFrame = null;
                    }
                }
            });
            // Cleared at once so that a second close, for example from the button and then the
            // back key, finds nothing to remove.
            rootView = null;
        }
    }

    final RelativeLayout.LayoutParams createPositionLayout(int x, int y, int width, int height) {
        // Width and height size the view, and x and y become left and top margins, so they are
        // offsets from the RelativeLayout's top-left corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        return layoutParams;
    }

    private BitmapDrawable loadDrawable(String path) {
        // Reads the PNG from libGDX internal assets and decodes it with BitmapFactory, because the
        // close button is an Android view rather than a stage actor.
        byte[] bytes = Gdx.files.internal(path).readBytes();
        return new BitmapDrawable(activity.getResources(), BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    private Image createWebFrame(int x, int y, int width, int height) {
        // The 18-pixel borders on each side are not stretched, so the corners keep their shape at
        // any frame size.
        NinePatch frame = new NinePatch(TextureCache.getTexture("images/frame/frame_x003.png"), 18, 18, 18, 18);
        NinePatchDrawable drawableFrame = new NinePatchDrawable(frame);
        Image webOuterFrame = new Image(drawableFrame);
        // Grows the border 3 units past each edge of the web view; for example, a 400x300 frame at
        // (100,50) gets bounds at (97,47) sized 406x306.
        webOuterFrame.setBounds(x - 3, y - 3, width + 6, height + 6);
        return webOuterFrame;
    }
}
