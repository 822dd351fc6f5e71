/*
 * Screen opened by DialogActivity when no launcher is found. It shows the app icon and name, a
 * scroller with one page per font preview image, and a button that leads to downloading the
 * launcher. Preview names come from FontInfoLoader; each is resolved to a drawable of this package
 * and inflated into the font_preview layout. The download button's listener is attached only after
 * all previews have been added.
 */
package com.peldatia.launcher.fontapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldatia.launcher.DownloadClickListener;
import com.peldatia.launcher.FontInfoLoader;

import java.util.Iterator;

public class PreviewActivity extends Activity {
    private static final String MARKET_GOOGLE_PLAY = "google_play";
    private static final String MARKET_NAVER_APPSTORE = "naver_appstore";

    private Context context;

    /**
     * Static accessor that DownloadClickListener uses to get the context stored in onCreate; it
     * returns null before onCreate runs.
     */
    public static Context getPreviewContext(PreviewActivity activity) {
        return activity.context;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;

        Context ctx = this.context;
        setContentView(ctx.getResources().getIdentifier("font_preview_main", "layout", ctx.getPackageName()));
        // Parsing runs here, synchronously on the main thread, before any view is looked up; a
        // parse failure has already shown a toast and left one fallback name.
        FontInfoLoader fontInfoLoader = new FontInfoLoader(this.context);


        SimpleScrollViewGroup scroller = this.findViewById(ctx.getResources().getIdentifier("scroller", "id", ctx.getPackageName()));
        scroller.setAlignment("bottom");


        ImageView imgIcon = this.findViewById(ctx.getResources().getIdentifier("font_app_icon", "id", ctx.getPackageName()));
        imgIcon.setImageResource(ctx.getResources().getIdentifier("font_icon", "drawable", ctx.getPackageName()));
        TextView txtTitle = this.findViewById(ctx.getResources().getIdentifier("font_preview_title", "id", ctx.getPackageName()));
        txtTitle.setText(ctx.getResources().getIdentifier("app_name","string", ctx.getPackageName()));
        LayoutInflater layoutInflater = (LayoutInflater)this.getSystemService(LAYOUT_INFLATER_SERVICE);
        int layoutId = ctx.getResources().getIdentifier("font_preview", "layout", ctx.getPackageName());
        int imgPreviewId = ctx.getResources().getIdentifier("font_preview_img", "id", ctx.getPackageName());
        Iterator<String> previewNames = fontInfoLoader.fontPreviews.iterator();

        // Adds a preview page for each listed drawable that exists, skipping unknown names.
        while(true) {
            String previewName;
            int drawableId;
            // The inner loop skips names with no matching drawable (id 0). When the iterator is
            // exhausted, it wires the download button and returns, which is the loop's only exit.
            do {
                if(!previewNames.hasNext()) {
                    this.findViewById(ctx.getResources().getIdentifier("downloadLauncher", "id", ctx.getPackageName())).setOnClickListener(new DownloadClickListener(this));
                    return;
                }

                previewName = previewNames.next();
                drawableId = this.getResources().getIdentifier(previewName, "drawable", this.context.getPackageName());
            } while(drawableId == 0);

            // This is inflated with a null parent, so the layout parameters on the layout root's
            // XML are not kept.
            View view = layoutInflater.inflate(layoutId, null);
            ((ImageView)view.findViewById(imgPreviewId)).setImageDrawable(this.getResources().getDrawable(drawableId));
            scroller.addView(view);
        }
    }

}
