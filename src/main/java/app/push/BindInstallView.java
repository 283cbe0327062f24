/*
 * A RelativeLayout that builds one checkable row per app in the ad AdManager returns, plus an
 * action button, and keeps a DownloadInfo in items for each row. Rows start checked, with
 * completed set to true. Tapping a row flips its check tag, swaps the icon and sets the matching
 * DownloadInfo's completed flag, found by URL. Tapping the button notifies the click listener,
 * hands the whole items list to DownloadAppService and, when an ad id and type were found, reports
 * them to the action callback. Colors, icons and corner radius come from field defaults, XML
 * attributes or setters, and the setters update views already built.
 */
package app.push;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.download.DownloadAppService;
import com.hj.spread.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定安装类
 *
 * 使用场景:在页面显示绑定安装ListView UI- 帮忙接口回调 用户点击进入应用
 *
 */
public class BindInstallView extends RelativeLayout implements View.OnClickListener {
    private BindInstallClickListener clickListener;
    private BindInstallActionCallback actionCallback;
    /**
     * Kept so setSolidColor can recolor the current drawable in place; setCorners replaces it with
     * a new one.
     */
    private ShapeDrawable buttonBackground;
    private RelativeLayout rootLayout;
    private LinearLayout selectLayout;
    private TextView actButton;
    /**
     * One entry per inflated row, in row order; each entry's completed flag mirrors that row's
     * check state.
     */
    private ArrayList<DownloadInfo> items = new ArrayList<DownloadInfo>();
    private int solidColor = Color.parseColor("#44B336");
    private int textColor = Color.parseColor("#545454");
    private int actTextColor = Color.parseColor("#ffffff");
    private int uncheckedIcon = R.drawable.icon_unselect;
    private int checkedIcon = R.drawable.icon_select;
    private int cornerRadius = 10;
    /**
     * Key for a second view tag that holds the row's Boolean check state; the untagged slot holds
     * the row's action URL.
     */
    private final int selectTagKey = R.id.bind_select;
    /**
     * Both stay -1 until populateList finds an ad; -1 in either one suppresses the action
     * callback.
     */
    private int actionId = -1;
    private int actionSubId = -1;

    /**
     * 代码设置构函
     *
     * @param context 上下文
     */
    public BindInstallView(Context context) {
        super(context);
        initView();
    }

    /**
     * xml设置构函
     *
     * @param context 上下文
     * @param attrs   设置参数
     */
    public BindInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获得这个控件对应的属性。
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BindInstallAttrs);
        // Attributes are read by raw index, so each index must follow the attribute order of the
        // BindInstallAttrs styleable; a missing attribute keeps the field default.
        solidColor = a.getColor(2, solidColor);
        textColor = a.getColor(3, textColor);
        actTextColor = a.getColor(0, actTextColor);
        // getDimension returns pixels as a float and the cast truncates, e.g. 12.7 becomes 12.
        cornerRadius = (int) a.getDimension(1, cornerRadius);
        uncheckedIcon = a.getResourceId(4, R.drawable.icon_unselect);
        checkedIcon = a.getResourceId(5, R.drawable.icon_select);
        a.recycle();
        // initView must run after the attributes are read, because it applies actTextColor,
        // solidColor, cornerRadius, textColor and the icons.
        initView();
    }

    /**
     * 显示绑定ListView
     */
    private void initView() {
        // Inflated with a null parent, so the root element's XML layout params are ignored and
        // addView gives it default ones.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bindinstall_view_layout, null);
        this.addView(rootLayout);
        this.setGravity(Gravity.CENTER);
        selectLayout = (LinearLayout) rootLayout.findViewById(R.id.bind_select_layout);
        actButton = (TextView) rootLayout.findViewById(R.id.bind_act_jump);
        actButton.setOnClickListener(this);
        actButton.setTextColor(actTextColor);
        buttonBackground = createBackground();
        actButton.setBackgroundDrawable(buttonBackground);
        // Runs last because it needs selectLayout and the colors and icons chosen above.
        populateList();
    }

    /**
     * 填充有下载链接应用
     */
    public void populateList() {
        AdManager adManager = AdManager.getInstance();
        AdResponse response = adManager.getAvailableAd(getContext());
        // With no ad, only the button shows, items stays empty and both ids stay -1.
        if (response != null) {
            actionId = response.getId();
            actionSubId = response.getType();
            List<AdResponse.AdApp> adList = response.getApps();
            if (adList != null) {
                for (AdResponse.AdApp adApp : adList) {
                    String text = adApp.getSummary();
                    String packageUrl = adApp.getActionUrl();
                    String title = adApp.getAdvertTitle();
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.bindinstall_layout_checkbox_item, null);
                    ImageView select = (ImageView) view.findViewById(R.id.bind_select);
                    TextView textView = (TextView) view.findViewById(R.id.bind_text);
                    // The URL goes in the plain tag and the check state under selectTagKey;
                    // BindItemClickListener reads both to find the matching DownloadInfo.
                    select.setTag(packageUrl);
                    select.setTag(selectTagKey, true);
                    textView.setText(text);
                    textView.setTextColor(textColor);
                    // Every row starts checked, matching setCompleted(true) on its DownloadInfo
                    // below.
                    select.setImageResource(checkedIcon);
                    view.setOnClickListener(new BindItemClickListener());
                    selectLayout.addView(view);

                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setTitle(title);
                    downloadInfo.setUrl(packageUrl);
                    // completed here works as the selected flag that a row click toggles.
                    downloadInfo.setCompleted(true);
                    items.add(downloadInfo);
                }
            }
            SplashLogger.log("bindinstallview adList size() : " + (adList != null ? adList.size() : 0));
        }
    }

    /**
     * 更新字体颜色
     */
    public void updateTextColor() {
        // Looks up bind_text in every child, so every child must be a row inflated by
        // populateList.
        if (selectLayout != null && selectLayout.getChildCount() > 0) {
            int childCounts = selectLayout.getChildCount();
            for (int i = 0; i < childCounts; i++) {
                View view = selectLayout.getChildAt(i);
                TextView textView = (TextView) view.findViewById(R.id.bind_text);
                textView.setTextColor(textColor);
            }
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTextColor();
    }

    public void setActColor(int actColor) {
        this.actTextColor = actColor;
        if (actButton != null) {
            actButton.setTextColor(actTextColor);
        }
    }

    /**
     * Changes the paint color of the existing drawable rather than rebuilding it, which keeps the
     * current corner radius.
     */
    public void setSolidColor(int solidColor) {
        this.solidColor = solidColor;

        if (buttonBackground != null) {
            buttonBackground.getPaint().setColor(this.solidColor);
        }
    }

    /**
     * Rebuilds the drawable because RoundRectShape takes its radii only at construction; the new
     * drawable picks up the current solidColor.
     */
    public void setCorners(int corners) {
        this.cornerRadius = corners;
        buttonBackground = createBackground();
        actButton.setBackgroundDrawable(buttonBackground);
    }

    /*
     * 点击帮忙接口
     *
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Only the action button is handled here; rows have their own listener. The order is
        // listener, then the download with the full items list (unchecked entries included, with
        // completed false), then the action callback.
        if (resId == R.id.bind_act_jump) {
            if (clickListener != null) {
                clickListener.onBindInstallClick();
            }

            //开始下载或安装
            DownloadAppService.startDownload(getContext(), items);

            // Skipped when populateList found no ad, since both ids then stay -1.
            if (actionCallback != null
                    && actionId != -1
                    && actionSubId != -1) {
                actionCallback.onBindInstallAction(actionId, actionSubId, items);
            }
        }
    }

    /**
     * 设置圆角矩形背景
     */
    private ShapeDrawable createBackground() {
        // RoundRectShape takes eight values, an x and a y radius for each corner; all are
        // cornerRadius, so the default 10 rounds every corner by 10 pixels.
        float[] corners = new float[]{
                cornerRadius, cornerRadius, cornerRadius, cornerRadius, // top-left, top-right
                cornerRadius, cornerRadius, cornerRadius, cornerRadius // bottom-right, bottom-left
        };
        // 接受一个圆角的数组列，一个RoundRectShape和用于提供内容衬里一个
        ShapeDrawable roundRectShapeDrawable = new ShapeDrawable(new RoundRectShape(corners, null, null));
        roundRectShapeDrawable.getPaint().setColor(solidColor);
        return roundRectShapeDrawable;
    }

    /**
     * 帮忙安装点击接口
     *
     * @param onClickListener 点击接口
     */
    public void setOnBindInstallClickListener(BindInstallClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * 应用安装回调接口
     *
     * @param bindInstallActionCallback 安装回调接口
     */
    public void setBIBindInstallActionCallback(BindInstallActionCallback bindInstallActionCallback) {
        this.actionCallback = bindInstallActionCallback;
    }

    /**
     * 帮忙安装点击接口
     */
    public interface BindInstallClickListener {
        void onBindInstallClick();
    }

    /**
     * 下载安装回调接口
     */
    public interface BindInstallActionCallback {
        /**
         * Receives the ad id and type read in populateList and the same items list handed to the
         * download service.
         */
        void onBindInstallAction(int advertId, int advertSubId, List<DownloadInfo> items);
    }

    /**
     * item项点击事件
     */
    class BindItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            ImageView select = (ImageView) v.findViewById(R.id.bind_select);
            String url = (String) select.getTag();


            // Unboxes the Boolean set in populateList, so the tapped view must be a row built
            // there.
            boolean wasSelected = (boolean) select.getTag(selectTagKey);
            select.setTag(selectTagKey, !wasSelected);

            DownloadInfo downloadInfo = null;
            // Matches by URL and takes the first hit, so with two rows sharing a URL both icons
            // flip on their own but only the first DownloadInfo changes.
            if (url != null && !"".equals(url)) {
                if (items != null) {
                    for (DownloadInfo item: items) {
                        if (item != null
                                && item.getUrl() != null
                                && url.equals(item.getUrl())) {
                            downloadInfo = item;
                            break;
                        }
                    }
                }
            }

            // The icon shows the new state: a row that was unchecked becomes checked.
            if(!wasSelected){
                select.setImageResource(checkedIcon);
            } else {
                select.setImageResource(uncheckedIcon);
            }

            // With no match, such as an empty or unknown URL, the icon and tag still flip while
            // items stays unchanged.
            if (downloadInfo != null) {
                downloadInfo.setCompleted(!wasSelected);
            }
        }
    }
}
