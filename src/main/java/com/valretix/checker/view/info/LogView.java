/*
 * Builds a vertical panel of ad-type filter buttons, a clear button and a log TextView, and groups
 * incoming messages by ad type and then by source. Messages enter through putMessage into the
 * static mMessageGather map, which every LogView instance shares, and each one is stored under its
 * own type and also under ALL_AD_TYPE. Only the type picked with a filter button is rendered.
 * updateUI rebuilds the whole text with styled headers and colored lines, and it ignores calls for
 * any other type. The clear button empties both the strategy and the shared map.
 */
package com.valretix.checker.view.info;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.checker.bean.LogBean;
import com.valretix.checker.logger.ILogStrategy;
import com.valretix.commom.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 输出日志的控件
 */
public class LogView {
    /**
     * 日志输出控件
     */
    private TextView tvInfo;
    /**
     * 清除日志按钮
     */
    private TextView tvClear;
    /**
     * 放置上面两个控件的容器
     */
    private LinearLayout layout;
    /**
     * 日志策略
     */
    private ILogStrategy mLogStrategy;
    /**
     * 存放日志信息
     */
    private static Map<Integer, Map<String, List<String>>> mMessageGather = new HashMap<>();
    /**
     * 存放过滤日志的按钮
     */
    private List<TextView> mFilterTextViews = new ArrayList<>();
    /**
     * 所有广告类型
     */
    public static int ALL_AD_TYPE = -10000;
    /**
     * 过滤按钮对应的广告类型
     */
    private List<Integer> mTypeList;
    /**
     * 当前查看的日志的广告类型
     */
    private int curAdType = ALL_AD_TYPE;
    /**
     * 激励视频媒体的分类名
     */
    private String VIDEO_MEDIA_ID = "激励视频媒体";


    public LogView(ILogStrategy strategy, Context context) {
        mLogStrategy = strategy;

        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The same params object, full width with a 20-pixel top margin, is given to both tvClear
        // and tvInfo.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);

        tvClear = new TextView(context);
        tvClear.setText("清空");
        tvClear.setClickable(true);
        tvClear.setEnabled(true);
        tvClear.setBackgroundColor(Color.WHITE);
        tvClear.setTextColor(Color.parseColor("#2095F2"));
        tvClear.setLayoutParams(params);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This clears the static map for every LogView, including the ALL_AD_TYPE entry.
                // The next putMessage recreates that entry, and until then updateUI shows empty
                // text.
                mLogStrategy.clear();
                mMessageGather.clear();
                tvInfo.setText("");
            }
        });

        tvInfo = new TextView(context);
        tvInfo.setLayoutParams(params);

        createFilterText(layout, context);

        layout.addView(tvClear);
        layout.addView(tvInfo);

        //初始化日志信息, 用于全部日志显示
        mMessageGather.put(ALL_AD_TYPE, new HashMap<String, List<String>>());
    }

    /**
     * 动态创建控件, 将控件填充到layout父布件当中
     *
     * @param layout  父布件
     * @param context
     */
    private void createFilterText(LinearLayout layout, Context context) {
        // mTypeList and labels are parallel: index i pairs an ad type with its button label, so
        // both must keep the same length and order.
        mTypeList = Arrays.asList(ALL_AD_TYPE, 4, 1, 2, 7, 10, 11, 8);
        List<String> labels = Arrays.asList("全部", "开屏", "视频", "插屏", "横幅", "自渲染", "模板", "信息流");

        //计算一行能容纳的最大控件数量
        int width = ScreenUtil.getScreenWidth(context);
        int textWidth = 230;
        // Each button takes 200 pixels plus a 30-pixel left margin, which is the 230 used here.
        // For a 1080-pixel screen, count is 4 and left is (1080 - 920) / 2 - 15 = 65, which gives
        // two rows of four buttons. The width must be at least 230 so that count, used as a
        // modulus below, is not zero.
        int count = width / textWidth;
        //计算起始位置, 设置左右一致
        int left = (width - textWidth * count) / 2 - 15;

        LinearLayout linearLayout = null;
        for (int i = 0, currentRow = 0; i < mTypeList.size(); i++) {
            // currentRow counts the buttons in the current row and is reset when a row starts. A
            // new horizontal LinearLayout therefore begins at button 0, then at count, then at 2 *
            // count.
            if (currentRow % count == 0) {  //控件需要换行, 需要创建新的水平布局
                linearLayout = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setPadding(left, 0, 0, 0);
                layout.addView(linearLayout, layoutParams);
                currentRow = 0;
            }

            TextView title = new TextView(context);
            LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(200, 50);
            titleParam.setMargins(30, 5, 0, 0);
            title.setText(labels.get(i));
            title.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.LTGRAY);
            linearLayout.addView(title, titleParam);
            // The tag holds the boxed ad type, which onFilter casts back to int.
            title.setTag(mTypeList.get(i));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFilter((TextView) v);
                }
            });

            currentRow++;
            mFilterTextViews.add(title);
        }
    }

    /**
     * 过滤动作
     */
    private void onFilter(TextView button) {
        for (TextView tv : mFilterTextViews) {
            int textColor;
            if (tv == button) {
                tv.setBackgroundColor(Color.parseColor("#2095F2"));
                textColor = Color.WHITE;
            } else {
                tv.setBackgroundColor(Color.LTGRAY);
                textColor = Color.BLACK;
            }
            tv.setTextColor(textColor);
        }
        // curAdType must be set before updateUI runs, because its guard drops any value that is
        // not the current type.
        curAdType = (int) button.getTag();
        updateUI((int) button.getTag());
    }

    /**
     * 更新UI
     *
     * @param value 控件关联的value值
     */
    private void updateUI(int value) {
        // putMessage calls this for each type it writes, so a log for a type that is not on screen
        // does not redraw the view.
        if (value != curAdType) {   //如果不是当前选中的日志分类控件, 则忽略
            return;
        }

        Map<String, List<String>> valueMap = mMessageGather.get(value);
        // A type with no messages since the last clear has no entry, so the view is blanked.
        if (null == valueMap) {
            tvInfo.setText("");
            return;
        }

        StringBuilder builder = new StringBuilder("");
        for (Map.Entry<String, List<String>> entry : valueMap.entrySet()) {
            // Each source becomes a header of newline, source, newline. Each of its messages
            // follows with a three-space prefix and no separator of its own.
            builder.append("\n").append(entry.getKey()).append("\n");
            for (String str : entry.getValue()) {
                builder.append("   ").append(str);
            }
        }
        SpannableString spannableString = new SpannableString(builder.toString());

        int position = 0;
        for (Map.Entry<String, List<String>> entry : valueMap.entrySet()) {
            // The spans are placed by walking the entries again in the same order as the builder
            // loop, which holds because the map is not changed in between. For source "A" with one
            // message "x", the text is "\nA\n   x". The header span is 0 to 3 (length 1 plus 2),
            // and the message span is 3 to 7 (length 1 plus 3).
            int start = position, end = position + entry.getKey().length() + 2;
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.BLACK);
            spannableString.setSpan(backgroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            position = end;

            for (String str : entry.getValue()) {
                end = position + str.length() + 3;
                // A message containing 失败 turns red and takes precedence over 缓存, which turns
                // green. Other messages keep the default color.
                if (str.contains("失败")) {
                    foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                    spannableString.setSpan(foregroundColorSpan, position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (str.contains("缓存")) {
                    foregroundColorSpan = new ForegroundColorSpan(Color.rgb(34, 139, 34));
                    spannableString.setSpan(foregroundColorSpan, position, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                position = end;
            }
        }
        tvInfo.setText(spannableString);
    }

    public void addLog(LogBean result) {
        putMessage(result.getAdType(), result.getSource(), result.getMessage());
    }

    public View getView() {
        return layout;
    }

    /**
     * 将广告日志信息存放在{@link #mMessageGather}集合当中
     *
     * @param adType  广告类型
     * @param source  二级分类
     * @param message 广告信息
     */
    public void putMessage(int adType, String source, String message) {
        // All type 1 sources collapse into one group before the recursive call, so the merged name
        // is also used under ALL_AD_TYPE.
        if (adType == 1) {    //将激励视频的媒体日志放在一起
            source = VIDEO_MEDIA_ID;
        }
        // Every message of a type is also kept under ALL_AD_TYPE, which the 全部 filter shows.
        if (adType != ALL_AD_TYPE) {
            // The recursive call has adType ALL_AD_TYPE, so it goes no deeper and redraws the 全部
            // view if that one is selected.
            putMessage(ALL_AD_TYPE, source, message);
        }

        if (mMessageGather.containsKey(adType)) {
            // Lookups and appends for an existing type run under the map's lock, so concurrent
            // callers do not interleave adds to the same list.
            synchronized (mMessageGather) {
                Map<String, List<String>> map = mMessageGather.get(adType);
                mMessageGather.put(adType, map);
                List<String> list;
                if (map.containsKey(source)) {
                    list = map.get(source);
                } else {
                    map.put(source, new ArrayList<String>());
                    list = map.get(source);
                }
                list.add(message);
            }
        } else {
            synchronized (mMessageGather) {
                // The type is checked again under the lock, because another caller may have
                // created its map after the unlocked check.
                if (!mMessageGather.containsKey(adType)) {
                    Map<String, List<String>> map = new HashMap<>();
                    mMessageGather.put(adType, map);
                    map.put(source, new ArrayList<String>());
                    map.get(source).add(message);
                }
            }
        }
        // This redraws only when adType is the selected type; the recursive call above has already
        // handled ALL_AD_TYPE.
        updateUI(adType);
    }

    public LogView setTextColor(int color) {
        tvInfo.setTextColor(color);
        return this;
    }

    public LogView setTextSize(float size) {
        tvInfo.setTextSize(size);
        return this;
    }
}
