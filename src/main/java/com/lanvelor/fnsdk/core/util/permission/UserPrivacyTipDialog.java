/*
 * Builds a privacy-consent dialog entirely in code and shows it. The dialog has a header image, a
 * scrollable area with the title, HTML body text with clickable links and an optional permission
 * table, and an agree/reject button bar. init must run first: it reads the screen size and
 * orientation, creates the Dialog and fills it through buildContent, after which show displays it.
 * dismissDialog closes it and drops the reference. Sizes depend on landscape versus portrait and
 * on whether the entry asks for full screen; the header height is scaled from reference dimensions
 * by the current width.
 */
package com.lanvelor.fnsdk.core.util.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvelor.common.fn.web.base.ui.ScreenUtil;
import com.lanvelor.fnsdk.core.LogUtil;

public class UserPrivacyTipDialog {

    /**
     * Horizontal inset in dp, rewritten by every buildContent call: 75 in landscape, 27 in
     * portrait, 20 when not full screen. The scroll area uses it minus 10 as its left and right
     * margins.
     */
    public int FRAME_PADDING_LEFT = 75;

    /**
     * Created by createDialog and set back to null by dismissDialog, so show does nothing until
     * init runs again.
     */
    Dialog dialog;
    UserPrivacyTipListener tipListener;
    long lastShowTime;

    /**
     * Fixed in init from the screen size at that moment; buildContent and createPermissionRow read
     * it for their margins and widths.
     */
    private boolean landscape;

    /**
     * View ids for the RelativeLayout rules; the scroll area is placed BELOW the view carrying
     * ID_TV_TOP.
     */
    public static final int ID_TV_TOP = 0x05008001;
    public static final int ID_LY_BOTTOM = 0x05008002;


    /**
     * Reference frame size in density-independent units; computeTitleHeight and scaleSize divide
     * the width in those units by these to get a scale factor.
     */
    public static int FRAME_WIDTH_LANDSCAPE = 812;
    public static int FRAME_HEIGHT_LANDSCAPE = 375;

    public static int TITLE_HIGHT_LANDSCAPE = 75; //背景顶部的高度
    public static int TITLE_HIGHT_PORTRAIL= 198; //竖版顶部的高度

    // 只打印换算后的大小，返回原值
    private float scaleSize(float originSize) {
        float scale;
        float size ;
        if(ScreenUtil.screenWidth > ScreenUtil.screenHeight){
            scale = ScreenUtil.screenWidth / ScreenUtil.density / FRAME_WIDTH_LANDSCAPE;
        }else{
            scale = ScreenUtil.screenWidth / ScreenUtil.density / FRAME_HEIGHT_LANDSCAPE;
        }

        size = originSize * scale;
        LogUtil.i("转换后的size为： " + size);
        return originSize;
    }

    /**
     * Scales a reference header height by width in density units over a reference width. Full
     * screen landscape uses 812 and 75: width 3248 px at density 2 gives 1624/812 = 2, so 150.
     * Full screen portrait uses 375 and 198. Windowed dialogs use 2922/340 (landscape) or 750/307
     * (portrait): width 1500 at density 2 gives 750/750 = 1, so 307.
     */
    private float  computeTitleHeight(int width, int height, boolean isFullScreen){
        float scale ;
        float originTopHeight ;
        float titleHeight ;
        if(isFullScreen){
            if(width > height){ //横向
                scale = width / ScreenUtil.density / FRAME_WIDTH_LANDSCAPE;
                originTopHeight = TITLE_HIGHT_LANDSCAPE;
            }else{
                scale = width / ScreenUtil.density / FRAME_HEIGHT_LANDSCAPE;
                originTopHeight = TITLE_HIGHT_PORTRAIL;
            }


            titleHeight = originTopHeight * scale ;
        }else{
            if(width > height){ //横向
                scale = width / ScreenUtil.density / 2922;
                originTopHeight = 340;
            }else{
                scale = width / ScreenUtil.density / 750;
                originTopHeight = 307;
            }
            titleHeight = originTopHeight * scale ;
        }

        LogUtil.i("转换后的title高度为： " + titleHeight);

        return titleHeight;
    }
    /**
     * White fill with a stroke of the given width and color; callers pad the view by 1 so that
     * children do not paint over the border.
     */
    private Drawable createBorderDrawable(int width, int color){
        GradientDrawable bd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff,0xffffffff});
        bd.setStroke(width, color);
        return bd;
    }


    /**
     * One table row: a fixed-width name cell (85 dp landscape, 75 dp portrait), a 2-pixel black
     * divider stretched to the row height, then a description cell that takes the remaining width.
     */
    private View createPermissionRow(Context context, String name, String desc, int color, boolean fakeBold) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setBackgroundDrawable(createBorderDrawable(1,0xff000000));
        ll.setPadding(1, 1, 1, 1);

        TextView t = new TextView(context);
        t.setTextColor(color);
        t.getPaint().setFakeBoldText(fakeBold);
        t.setText(name);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12));
        t.setPadding(ScreenUtil.dpToPx(6.5f), ScreenUtil.dpToPx(6.5f), ScreenUtil.dpToPx(6.5f), ScreenUtil.dpToPx(6.5f));

        LayoutParams lpName = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpName.width = ScreenUtil.dpToPx(landscape ? 85 : 75);
        lpName.gravity = Gravity.CENTER;
        ll.addView(t, lpName);

        View line = new View(context);
        line.setBackgroundColor(0xff000000);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.width = 2;
        ll.addView(line, lp);

        t = new TextView(context);
        t.setTextColor(color);
        t.getPaint().setFakeBoldText(fakeBold);
        t.setText(desc);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12));
        t.setPadding(ScreenUtil.dpToPx(6.5f), ScreenUtil.dpToPx(6.5f), ScreenUtil.dpToPx(6.5f), ScreenUtil.dpToPx(6.5f));

        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.width = landscape ? LayoutParams.MATCH_PARENT : LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        ll.addView(t, lp);

        return ll;
    }



    /**
     * Clearing the field after dismiss means a later show is a no-op, and a second call here does
     * nothing.
     */
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }



    /**
     * Must run before buildContent, which sets the window dim amount and content view on this
     * dialog.
     */
    private void createDialog(Context context) {
        dialog = com.lanvelor.common.fn.web.base.ui.DialogUtil.create(context);
        dialog.setOnDismissListener(new DismissListener(this));

    }
    /**
     * Assembles the view tree inside a TipContentFrame. The RelativeLayout holds the header at the
     * top, the button bar at the bottom, and a ScrollView between them whose bottom margin equals
     * the bar height so that the two never overlap.
     */
    private void buildContent(Context context, final UerPrivacyEntry entry){
        FRAME_PADDING_LEFT = landscape ? 75 : 27;

        if(!entry.isFullScreen()){
            FRAME_PADDING_LEFT = 20;
        }

        ScreenUtil.init(context);
        FrameLayout bg = new TipContentFrame(this, context,entry);
        dialog.getWindow().getAttributes().dimAmount = 0.3f;
        dialog.setContentView(bg);

        RelativeLayout rl = new TipRootLayout(this, context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        // A windowed dialog is a fraction of the screen: landscape 50% wide by 70% high, portrait
        // 80% by 50%. Full screen keeps MATCH_PARENT.
        if(!entry.isFullScreen()){
            if(ScreenUtil.screenWidth > ScreenUtil.screenHeight){ //横向
                lp.width = (int) (ScreenUtil.screenWidth * 0.5);
                lp.height = (int)(ScreenUtil.screenHeight * 0.7);
            }else{
                lp.width = (int)(ScreenUtil.screenWidth * 0.8);
                lp.height = (int)(ScreenUtil.screenHeight * 0.5);
            }
        }


        float titleHeight ;
        // The windowed header is scaled from the dialog box's own size rather than the screen,
        // then nudged by 15 units: added in landscape, subtracted in portrait.
        if(!entry.isFullScreen()){
            titleHeight = computeTitleHeight(lp.width,lp.height,entry.isFullScreen());
            titleHeight = landscape ? titleHeight + 15 : titleHeight - 15;

        }else{
            titleHeight = computeTitleHeight(ScreenUtil.screenWidth,ScreenUtil.screenHeight, entry.isFullScreen());
        }

        rl.setLayoutParams(lp);
        rl.setGravity(Gravity.CENTER_HORIZONTAL);

        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff,0xffffffff});
        // Only the windowed dialog gets rounded corners; the full-screen background stays square.
        if(!entry.isFullScreen()) drawable.setCornerRadius(ScreenUtil.dpToPx(15f));
        rl.setBackgroundDrawable(drawable);



        bg.addView(rl);

        TextView t = new TextView(context);
        RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp0.height = ScreenUtil.dpToPx(titleHeight);
        lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        Drawable topBgDrawable;
        // The header image is picked from four assets by windowed/full screen and by the current
        // screen orientation.
        if(!entry.isFullScreen()) {
            if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) { //横向
                topBgDrawable = ScreenUtil.loadDrawable("fn_user_privacy_dlg_top_bg_land_no_fullscreen.png");
            }else{
                topBgDrawable = ScreenUtil.loadDrawable("fn_user_privacy_dlg_top_bg_prot_no_fullscreen.png");
            }
        }else{
            if(ScreenUtil.screenWidth > ScreenUtil.screenHeight){
                topBgDrawable = ScreenUtil.loadDrawable("fn_user_privacy_dlg_top_bg_land.png");

            }else{
                topBgDrawable = ScreenUtil.loadDrawable("fn_user_privacy_dlg_top_bg_prot.png");
            }
        }
        t.setId(ID_TV_TOP);
        t.setBackgroundDrawable(topBgDrawable);
        rl.addView(t, lp0);


        LinearLayout bottomLy = new LinearLayout(context);
        lp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Button bar height in dp: 85 in landscape, else 140 full screen or 95 windowed. The same
        // value is reused below as the scroll area's bottom margin.
        int bottomHeight =landscape ? 85 : entry.isFullScreen() ? 140 : 95;
        lp0.height = ScreenUtil.dpToPx(bottomHeight);
        lp0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        bottomLy.setId(ID_LY_BOTTOM);
        bottomLy.setOrientation(LinearLayout.VERTICAL);
        bottomLy.setGravity(Gravity.CENTER_HORIZONTAL);

        rl.addView(bottomLy,lp0);



        // Agree button: a 171×35 dp orange pill whose corner radius of 17.5 dp is half its height.
        // Its click goes to AgreeClickListener with this instance.
        Button button = new Button(context);
        int radius = ScreenUtil.dpToPx(17.5f);
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffff8722, 0xffff8722});
        normal.setCornerRadius(radius);
        button.setTextColor(0xffffffff);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(15F));
        button.setText("同意");
        button.setPadding(0, 0, 0, 0);
        button.setBackgroundDrawable(normal);
        button.setOnClickListener(new AgreeClickListener(this));
        button.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = (landscape || !entry.isFullScreen()) ? ScreenUtil.dpToPx(10f) : ScreenUtil.dpToPx(20f);
        llp.height = ScreenUtil.dpToPx(35f);
        llp.width = ScreenUtil.dpToPx(171f);
        llp.gravity = Gravity.CENTER_HORIZONTAL;

        bottomLy.addView(button,llp);


        // Reject button: gray text with no background, placed under the agree button with a
        // smaller gap in landscape or windowed mode.
        Button buttonReject = new Button(context);
        buttonReject.setTextColor(0xff888888);
        buttonReject.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(15F));
        buttonReject.setBackgroundDrawable(null);
        buttonReject.setGravity(Gravity.CENTER);
        buttonReject.setText("拒绝");
        buttonReject.setPadding(0, 0, 0, 0);
        buttonReject.setOnClickListener(new RejectClickListener(this));

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.height = ScreenUtil.dpToPx(35f);
        llp.gravity = Gravity.CENTER_HORIZONTAL;
        llp.topMargin = (landscape || !entry.isFullScreen()) ? ScreenUtil.dpToPx(2f) : ScreenUtil.dpToPx(15f);

        bottomLy.addView(buttonReject, llp);


        lp0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp0.addRule(RelativeLayout.BELOW, ID_TV_TOP);
        lp0.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Negative top margin pulls the scroll area up over the lower edge of the header: −20 in
        // landscape, −38 in portrait. scaleSize only logs a scaled value and returns its argument
        // unchanged.
        float topMargin;
        if(entry.isFullScreen()){
            topMargin = landscape? scaleSize(-20f):scaleSize(-38f);
        }else{
            topMargin =landscape? scaleSize(-20f):scaleSize(-38f);
        }
        lp0.setMargins(ScreenUtil.dpToPx(FRAME_PADDING_LEFT - 10), ScreenUtil.dpToPx(topMargin), ScreenUtil.dpToPx(FRAME_PADDING_LEFT - 10), ScreenUtil.dpToPx(bottomHeight));

        ScrollView sv = new ScrollView(context);
        rl.addView(sv, lp0);

        // Inner vertical column inside the ScrollView, which takes a single child; the title, body
        // text and permission table are all stacked in it.
        LinearLayout ly0 = new LinearLayout(context);
        ly0.setOrientation(LinearLayout.VERTICAL);
        ly0.setGravity(Gravity.CENTER_HORIZONTAL);
        ly0.setPadding(ScreenUtil.dpToPx(10f), 0, ScreenUtil.dpToPx(10f), 0);
        sv.addView(ly0);

        TextView title = new TextView(context);
        title.getPaint().setFakeBoldText(true);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,entry.isFullScreen()? ScreenUtil.dpToPx(18f) : ScreenUtil.dpToPx(15f));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(0xff000000);
        title.setText(entry.title);

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp.topMargin = landscape ? ScreenUtil.dpToPx(9f) :  entry.isFullScreen() ? ScreenUtil.dpToPx(30f) : ScreenUtil.dpToPx(25f);
        llp.bottomMargin = landscape ? ScreenUtil.dpToPx(8f) :  entry.isFullScreen() ? ScreenUtil.dpToPx(30f) : ScreenUtil.dpToPx(15f);
        title.setLayoutParams(llp);

        ly0.addView(title);

        TextView t2 = new TextView(context);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12f));
        t2.setTextColor(0xff888888);
        t2.setGravity(Gravity.LEFT);
        // The body is parsed as HTML, so its anchor tags become URLSpans that the loop below
        // rewrites.
        Spanned ss = Html.fromHtml(entry.content);

        SpannableStringBuilder builder = new SpannableStringBuilder(ss);
        // Start, end and flags are read before removeSpan, because once a span is detached its
        // positions are no longer available. Each link is then re-attached as a PrivacyLinkSpan at
        // the same range and colored with a separate span.
        URLSpan[] spans = builder.getSpans(0, ss.length(), URLSpan.class); //获取span位置
        for (URLSpan span : spans) {
            int start = builder.getSpanStart(span); //获取span起始位置
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            PrivacyLinkSpan privacySpan = new PrivacyLinkSpan(this, span, context);
            builder.removeSpan(span); //移除原有的span
            builder.setSpan(privacySpan, start, end, flags);
            builder.setSpan(new ForegroundColorSpan(0xff1dafd4), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        t2.setText(builder);
        // Without LinkMovementMethod, taps on the link spans would not be delivered.
        t2.setMovementMethod(LinkMovementMethod.getInstance());

        llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if(landscape){
            llp.bottomMargin = ScreenUtil.dpToPx(12f);
        }else{
            llp.bottomMargin = ScreenUtil.dpToPx(30f);
        }
        ly0.addView(t2,llp);



        // A null or empty permission list produces neither the "权限说明" heading nor the table.
        if (entry.permissions != null) {
            if(entry.permissions.size() > 0){
                t2 = new TextView(context);
                t2.getPaint().setFakeBoldText(true);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(12f));
                t2.setGravity(Gravity.CENTER);
                t2.setTextColor(0xff000000);
                t2.setText("权限说明");
                llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                llp.bottomMargin = landscape ? ScreenUtil.dpToPx(8f) :  ScreenUtil.dpToPx(30f);
                t2.setLayoutParams(llp);
                ly0.addView(t2);

                // Bordered vertical table: a bold black header row followed by one gray row per
                // permission. The same MATCH_PARENT params object is shared by every row and by
                // the table itself.
                LinearLayout ll = new LinearLayout(context);
                llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setBackgroundDrawable(createBorderDrawable(1,0xff000000));
                ll.setPadding(1, 1, 1, 1);
                View row = createPermissionRow(context, "权限", "权限用途", 0xff000000, true);
                ll.addView(row, llp);

                for (UerPrivacyEntry.SerPermission sp : entry.permissions) {
                    // A permission row is added if it is marked mustDisplay, or otherwise if
                    // isHasPermissionInManifest returns true for this context; any other entry is
                    // left out.
                    if(sp.isMustDisplay()){
                        row = createPermissionRow(context, sp.name, sp.desc, 0xff888888, false);
                        ll.addView(row, llp);
                    }else{
                        if(sp.isHasPermissionInManifest(context)){
                            row = createPermissionRow(context, sp.name, sp.desc, 0xff888888, false);
                            ll.addView(row, llp);
                        }

                    }
                }
                ly0.addView(ll, llp);
            }

        }
    }
    /**
     * Required before show. The screen must be measured before orientation is read, and the dialog
     * must exist before buildContent configures its window and content.
     */
    public void init(Context context, UerPrivacyEntry entry) {
        ScreenUtil.init(context);
        landscape = (ScreenUtil.screenWidth > ScreenUtil.screenHeight);
        createDialog(context);
        buildContent(context,entry);
    }

    /**
     * The listener is kept on this instance, which is the object handed to the click and dismiss
     * listeners created in buildContent.
     */
    public void setUserPrivacyTipListener(UserPrivacyTipListener listener){
        this.tipListener = listener;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Two consent callbacks; which click triggers each is decided outside this class.
     */
    public interface UserPrivacyTipListener{
        void onClickDiaAgree();
        void onClickAgree();
    }
}
